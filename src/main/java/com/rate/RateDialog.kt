/*
 * Inflates the rating layout and rates as soon as the user sets stars on its rating bar, through
 * the base class's onRated.
 */
package com.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import com.github.lanvotor.R

/** The rating dialog: a tap on a star rates. */
class RateDialog : BaseRateDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.zaltetor_dialog_rate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fromUser check ignores changes made in code, so only a user's touch triggers a
        // rating.
        view.findViewById<RatingBar>(R.id.rating_bar).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) onRated(rating)
        }
    }
}
