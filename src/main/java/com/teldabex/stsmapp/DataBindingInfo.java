/*
 * Declares DataBindingInfo, a public class with no fields or methods.
 */
package com.teldabex.stsmapp;

public class DataBindingInfo {
}
