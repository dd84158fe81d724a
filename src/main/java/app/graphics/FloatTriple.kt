/*
 * Three floats; z is private, so only x and y are readable.
 */
package app.graphics

class FloatTriple(val x: Float, val y: Float,  private val z: Float) {

}
