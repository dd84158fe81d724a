/*
 * Four double edges; only right and bottom are readable outside.
 */
package app.graphics

class DoubleBounds(private val left: Double, private val top: Double, val right: Double, val bottom: Double)
