package com.tellerel.syruplibrary.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * One instance per fragment: the scope of the fragment subcomponents.
 */
@Scope
@Documented
@Retention(RUNTIME)
public @interface FragmentScope {
}
