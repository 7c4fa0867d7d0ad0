// Stand-in for the transport library's request body and its JSON response.
package v6

import org.json.JSONObject
import java.io.Reader

class i_2(@JvmField val a: List<*>)

class m_2(@JvmField val a: Long) {
    companion object {
        fun a(reader: Reader): m_2 = m_2(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
    }
}
