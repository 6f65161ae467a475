/*
 * Declares an empty class with no fields or methods.
 */
package com.rallato.coloring.exception;

public class ExceptionHandler {
}
