package com.gh.base.fragment

import androidx.fragment.app.DialogFragment

/**
 * A dialog that shows a page as its content; the page closes it by dismissing it.
 */
open class BaseDialogWrapperFragment : DialogFragment()
