/*
 * Draws a fixed row of fifteen bullet icons, with the first count of them in the active style and
 * the rest inactive. Changing count redraws every row, and each bind writes the active flag into
 * that row's BulletModel before choosing the icon.
 */
package uk.co.peldaria.colouring.art.scifi.ui.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import models.BulletModel
import uk.co.peldaria.coloring.art.painting.databinding.ScifiItemBulletBinding
import uk.co.peldaria.colouring.art.painting.R

class BulletAdapter() :
    RecyclerView.Adapter<BulletAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ScifiItemBulletBinding) :
        RecyclerView.ViewHolder(binding.root)

    var list: List<BulletModel> = List(15) {
        BulletModel()
    }
    /**
     * Any assignment, even of the same value, triggers a full rebind, and no range is enforced on
     * the value.
     */
    var count: Int = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val curItem = list[holder.adapterPosition]
        // For example, count = 3 makes positions 0–2 active and 3–14 inactive. A count of 0 or
        // below leaves all bullets inactive, and 15 or more makes all of them active.
        curItem.setActive(position < count)
        holder.binding.apply {
            imageBullet.setImageResource(
                if (curItem.isActive())
                    R.drawable.scifi_ic_bullet_active
                else
                    R.drawable.scifi_ic_bullet_inactive
            )
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ScifiItemBulletBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


}
