// Stand-in for the material library's icon helper: applies tint and description to the button.
package g2

import android.content.res.ColorStateList
import android.widget.ImageButton

object h_2 {
    fun r(button: ImageButton, tint: ColorStateList?, description: CharSequence?) {
        button.imageTintList = tint
        button.contentDescription = description
    }
}
