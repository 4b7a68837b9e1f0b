/*
 * Lists the spot partners and maps each to its drawable.
 */
package com.melvozo.campernight.model

import com.melvozo.campernight.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Partner {

    CAMPERGURU,

    ACS;

    /**
     * The when has no else branch, so any new constant must get its drawable here.
     */
    fun getImageResource(): Int {
        return when (this) {
            CAMPERGURU -> R.drawable.spot_partner_camperguru
            ACS -> R.drawable.spot_partner_acs
        }
    }
}
