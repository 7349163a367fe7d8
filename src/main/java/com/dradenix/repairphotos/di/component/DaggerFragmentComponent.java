/*
 * Wires one MineFragment's dependencies. The Builder needs a FragmentModule and an AppComponent.
 * inject() gives MineFragment a MinePresenter built over the AppComponent's DataManager.
 * getActivity() returns the fragment's host activity, fetched through the module on first use and
 * cached afterwards.
 */
package com.dradenix.repairphotos.di.component;

import android.app.Activity;

import com.dradenix.repairphotos.di.module.FragmentModule;
import com.dradenix.repairphotos.di.module.FragmentModule_ProvideActivityFactory;
import com.dradenix.repairphotos.mvp.model.DataManager;
import com.dradenix.repairphotos.mvp.presenter.MinePresenter;
import com.dradenix.repairphotos.mvp.presenter.MinePresenter_Factory;
import com.dradenix.repairphotos.mvp.view.fragment.MineFragment;
import com.dradenix.repairphotos.mvp.view.fragment.MineFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger implementation of FragmentComponent. The DataManager comes from the AppComponent it
 * depends on; a new presenter is built for each injection.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
    /**
     * Delegates to the AppComponent on every get(); whether the same DataManager comes back
     * depends on that component.
     */
    private Provider<DataManager> getDataManagerProvider;

    /**
     * Unscoped, so every get(), and therefore every inject(), builds a new MinePresenter.
     */
    private Provider<MinePresenter> minePresenterProvider;

    private MembersInjector<MineFragment> mineFragmentMembersInjector;

    /**
     * The first get() reads the fragment's activity through the module. If the fragment is not
     * attached, that is null and the factory throws NullPointerException. DoubleCheck stores only
     * a returned value, so a later call asks again.
     */
    private Provider<Activity> provideActivityProvider;

    private DaggerFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are assigned in dependency order; a factory handed a field that is not yet set
     * would keep null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.getDataManagerProvider = new AppComponentGetDataManager(builder.appComponent);

        // The no-op members injector leaves MinePresenter without field injection; its DataManager
        // comes only through the constructor.
        this.minePresenterProvider =
                MinePresenter_Factory.create(
                        MembersInjectors.<MinePresenter>noOp(), getDataManagerProvider);

        this.mineFragmentMembersInjector = MineFragment_MembersInjector.create(minePresenterProvider);

        this.provideActivityProvider =
                DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    }

    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }

    @Override
    public void inject(MineFragment mineFragment) {
        // Fills MineFragment's injected members, pulling a new presenter each time.
        mineFragmentMembersInjector.injectMembers(mineFragment);
    }

    public static final class Builder {
        private FragmentModule fragmentModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both parts are checked only here, so a builder missing one fails with
         * IllegalStateException naming it.
         */
        public FragmentComponent build() {
            if (fragmentModule == null) {
                throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFragmentComponent(this);
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            // Rejects null immediately with NullPointerException.
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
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
            // Throws NullPointerException with this message if the AppComponent returns null.
            return Preconditions.checkNotNull(
                    appComponent.getDataManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
