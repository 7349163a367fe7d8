/*
 * Wires one MainActivity's dependencies. The Builder collects an ActivityModule and an
 * AppComponent, and build() refuses to go on without either. initialize() then chains the
 * providers so that inject() hands MainActivity a MainPresenter built over the AppComponent's
 * DataManager. getActivity() returns the module's Activity, which is fetched on first use and then
 * cached for the life of this component object.
 */
package com.dradenix.repairphotos.di.component;

import android.app.Activity;

import com.dradenix.repairphotos.di.module.ActivityModule;
import com.dradenix.repairphotos.di.module.ActivityModule_ProvideActivityFactory;
import com.dradenix.repairphotos.mvp.model.DataManager;
import com.dradenix.repairphotos.mvp.presenter.MainPresenter;
import com.dradenix.repairphotos.mvp.presenter.MainPresenter_Factory;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity;
import com.dradenix.repairphotos.mvp.view.activity.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger implementation of ActivityComponent. The DataManager comes from the AppComponent it
 * depends on; a new presenter is built for each injection.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Forwards to the AppComponent on every get(); nothing is cached at this level.
     */
    private Provider<DataManager> getDataManagerProvider;

    /**
     * Unscoped, so each get() constructs a new MainPresenter.
     */
    private Provider<MainPresenter> mainPresenterProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    /**
     * DoubleCheck makes the first get() ask the module and every later get() return that same
     * Activity.
     */
    private Provider<Activity> provideActivityProvider;

    private DaggerActivityComponent(Builder builder) {
        // Only evaluated when JVM assertions are enabled; build() is the sole caller and always
        // passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider field must be assigned before it is passed to the next factory,
     * because the factory keeps the value the field had at that moment. Swapping two statements
     * would give a later factory null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.getDataManagerProvider = new AppComponentGetDataManager(builder.appComponent);

        // The no-op members injector means nothing is injected into MainPresenter after
        // construction; the DataManager reaches it only through the factory's constructor call.
        this.mainPresenterProvider =
                MainPresenter_Factory.create(
                        MembersInjectors.<MainPresenter>noOp(), getDataManagerProvider);

        this.mainActivityMembersInjector = MainActivity_MembersInjector.create(mainPresenterProvider);

        this.provideActivityProvider =
                DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    }

    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // Each call pulls a fresh presenter, so injecting the same activity twice leaves it
        // holding the second one.
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The checks run here rather than in the setters, so a builder missing either part fails
         * only at build(), with an IllegalStateException naming the missing type.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null argument throws NullPointerException at once, so a null field in build() can
            // only mean the setter was never called.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Hands out the AppComponent's DataManager, rejecting a null from the component method.
     */
    private static final class AppComponentGetDataManager implements Factory<DataManager> {
        private final AppComponent appComponent;

        AppComponentGetDataManager(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DataManager get() {
            // Throws NullPointerException with this message when the AppComponent returns null.
            return Preconditions.checkNotNull(
                    appComponent.getDataManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
