/*
 * Declares a singleton object that has no members or state.
 */
package app.util2

object Defaults
