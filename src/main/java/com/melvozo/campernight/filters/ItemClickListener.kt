/*
 * Forwards a tap on a filter row or its checkbox to the adapter's ServiceTapCallback with the
 * bound item; both kinds take the same path.
 */
package com.melvozo.campernight.filters

import addplace.ServiceTapCallback
import android.view.View

class ItemClickListener(val adapter: ItemAdapter, val item : ListItem, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0 -> {(adapter.handler as ServiceTapCallback).invoke(item)}
            else -> {(adapter.handler as ServiceTapCallback).invoke(item)}
        }
    }

}
