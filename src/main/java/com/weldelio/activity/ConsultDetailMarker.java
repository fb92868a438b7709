/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.weldelio.activity;

final class ConsultDetailMarker {
}
