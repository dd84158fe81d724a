/*
 * Base for serializable function objects of fixed arity, printed as lambdas by toString.
 */
package app.util2

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection as LambdaRenderer

abstract class LambdaImpl<R>(override val arity: Int): FunctionBase<R> , Serializable {

    override fun toString(): String = LambdaRenderer.renderLambdaToString(this)
}
