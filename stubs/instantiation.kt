// Stand-in for Gson's object constructor and allocator; allocation is Gson's own UnsafeAllocator.
package instantiation

import com.google.gson.internal.UnsafeAllocator

interface InstanceFactory {
    fun createInstance(): Any?
}

class InstanceAllocator {
    fun allocate(type: Class<*>): Any = UnsafeAllocator.INSTANCE.newInstance(type)

    companion object {
        @JvmField
        val DEFAULT = InstanceAllocator()
    }
}
