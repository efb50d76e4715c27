/*
 * Declares an empty public class with no fields or methods.
 */
package com.prilatia.mgchake;

public class DataBindingTriggerClass {
}
