/*
 * Unchecked exception type with no message or fields of its own.
 */
package com.taldavik.themer.ui_elements.exception;

public class NullStateListenerException extends RuntimeException{
}
