package com.tellerel.syruplibrary.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * One instance per activity: the scope of the activity subcomponents.
 */
@Scope
@Documented
@Retention(RUNTIME)
public @interface ActivityScope {
}
