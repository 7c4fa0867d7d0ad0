// Stand-in for the material library's end icon delegate.
package ra

import android.content.res.ColorStateList
import com.google.android.material.internal.CheckableImageButton

class x_2(@JvmField val H: CheckableImageButton, @JvmField val M: ColorStateList?)
