package app.util2

import java.io.Serializable

/**
 * toString comes from LambdaRenderer. Being Serializable, subclasses need serializable captured
 * state.
 */
abstract class LambdaImpl<R>(private val arity: Int): FunctionBase<R> , Serializable {

    override fun toString(): String = LambdaRenderer.renderLambdaToString(this)
}
