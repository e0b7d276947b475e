/*
 * Declares an empty public class that has no fields or methods.
 */
package com.melvolor.swxy.model;

public class Friend {
}
