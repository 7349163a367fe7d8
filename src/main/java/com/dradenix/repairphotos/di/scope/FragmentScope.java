/*
 * Dagger scope; a component carrying it shares each binding marked with it.
 */
package com.dradenix.repairphotos.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
