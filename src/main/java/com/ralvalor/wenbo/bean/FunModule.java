/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.ralvalor.wenbo.bean;

public class FunModule {
}
