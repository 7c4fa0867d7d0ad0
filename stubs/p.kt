// Stand-in for the support library's EditText.
package p

import android.content.Context
import android.widget.EditText

class t_2(context: Context) : EditText(context)
