/*
 * Dagger qualifier that tells apart otherwise identical bindings of one type, retained at runtime.
 */
package com.dradenix.repairphotos.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ZhihuUrl{
}
