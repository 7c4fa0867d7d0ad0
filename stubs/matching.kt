// Stand-in for the view test library's matcher interface.
package matching

import android.view.View

interface ViewMatcher {
    fun matchesAnyClass(view: View?): Boolean
}
