// Stand-in for the material library's checkable image button.
package com.google.android.material.internal

import android.content.Context
import android.widget.ImageButton

class CheckableImageButton(context: Context) : ImageButton(context)
