// Stand-in for Gson's reflection helper; hands on to Gson's own ReflectionHelper.
package reflection

import com.google.gson.internal.reflect.ReflectionHelper
import java.lang.reflect.Constructor

object ReflectionStrings {
    fun describe(constructor: Constructor<*>): String = ReflectionHelper.constructorToString(constructor)
}
