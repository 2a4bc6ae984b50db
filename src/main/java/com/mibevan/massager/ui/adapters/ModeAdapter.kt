/*
 * Shows a mixed list of preset Mode items and Custom items in a RecyclerView using two view types,
 * and keeps one highlighted adapter position in select. Mode rows use a findViewById holder, and
 * Custom rows use view binding. Both holders turn the given width into square image cells. A tap
 * stores the new position and rebinds both the old and the new row. When billing is false, Mode
 * rows at position 9 or higher are blurred, get a lock overlay, and send taps to toBilling
 * instead.
 */
package com.mibevan.massager.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mibevan.massager.BlurKit
import com.mibevan.massager.R
import com.mibevan.massager.data.BaseMode
import com.mibevan.massager.data.Custom
import com.mibevan.massager.data.Mode
import com.mibevan.massager.databinding.ItemCustomBinding

class ModeAdapter(
    var context: Context,
    var billing: Boolean, val width: Int,
    var list: ArrayList<BaseMode>,
    var listener: (Mode) -> Unit,
    var toBilling: () -> Unit,
    var listenerCustom: (Custom) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One BlurKit instance is shared by every Mode holder and by the locked-item branch of
     * onBindViewHolder.
     */
    val blurKit = BlurKit(context)

    /**
     * Holds an adapter position, not an index among modes only, so it starts by highlighting the
     * second row.
     */
    var select = 1

    /**
     * The codes 1 and 2 must match the checks in onCreateViewHolder. Any item that is not a Mode
     * gets type 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (list[position] is Mode) {
            return 1
        }
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_mode, parent, false)
            return ViewHolder(itemView, width, blurKit)
        }
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_custom, parent, false)
        return ViewHolderCustom(width,ItemCustomBinding.bind(itemView))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        if (item is Mode) {

            if (holder is ViewHolder) {
                // Both branches set a background because holders are recycled, and a reused row
                // would otherwise keep a stale highlight.
                if (position == select) {
                    holder.image.setBackgroundResource(R.drawable.select_mode)
                } else {
                    holder.image.setBackgroundResource(R.drawable.mode)
                }
                holder.image.setImageResource(item.image)
                holder.title.text = item.title
                if (billing) {
                    holder.itemLook.visibility = View.GONE
                    holder.itemView.setOnClickListener {
                        listener(item)
                        // The old position is saved before it is overwritten so both rows refresh.
                        // For example, with select at 1, tapping row 4 rebinds rows 1 and 4.
                        val last = select
                        select = position
                        notifyItemChanged(last)
                        notifyItemChanged(select)
                    }
                } else {
                    // The cutoff counts every row, so Custom items placed before a Mode also use
                    // up free positions.
                    if (position < 9) {
                        holder.itemLook.visibility = View.GONE
                        holder.itemView.setOnClickListener {
                            listener(item)
                            val last = select
                            select = position
                            notifyItemChanged(last)
                            notifyItemChanged(select)
                        }
                    } else {
                        // Locked modes are shown blurred with a lock overlay
                        holder.image.post {
                            holder.itemLook.visibility = View.VISIBLE

                            // The vector resource is rasterized because blur works on a Bitmap.
                            // This replaces the plain image set above, and a later rebind resets
                            // the image to the resource first.
                            val bitmap = getBitmapFromVectorDrawable(context, item.image)
                            holder.image.setImageBitmap(
                                blurKit.blur(
                                    bitmap, 1
                                )
                            )
                        }

                        holder.itemView.setOnClickListener {
                            toBilling()
                        }
                    }
                }
            }
        } else if (item is Custom) {
            if (holder is ViewHolderCustom) {
                // The select background here uses the same shared position as Mode rows, so only
                // one row of either kind is highlighted at a time.
                if (position == select) {
                    holder.binding.itemImage.setBackgroundResource(R.drawable.custom_mode_select)
                }else
                    holder.binding.itemImage.setBackgroundResource(R.drawable.custom_mode)
                holder.itemView.setOnClickListener {
                    val last = select
                    select = position
                    notifyItemChanged(last)
                    notifyItemChanged(select)
                    // Unlike Mode taps, the selection is updated before the callback runs.
                    listenerCustom(item)
                }
            }
        }
    }

    class ViewHolder(view: View, width: Int, var blurKit: BlurKit) :
        RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.itemImage)
        val itemLook: ImageView = view.findViewById(R.id.itemLook)
        val title: TextView = view.findViewById(R.id.itemTitle)

        init {
            val imageParams = image.layoutParams
            // Cells are width minus 15dp on each side. For example, a width of 300px at density
            // 2.0 gives 270px.
            imageParams.width = width - getPx(15)
            imageParams.height = width - getPx(15)
            image.layoutParams = imageParams

            val lookParams = itemLook.layoutParams
            lookParams.width = width - getPx(15)
            lookParams.height = width - getPx(15)
            itemLook.layoutParams = lookParams
        }

        /**
         * Uses the system display density, not the context's resources, and truncates. For
         * example, 15dp at density 2.75 gives 41.25, which becomes 41.
         */
        fun getPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }


    }

    class ViewHolderCustom(width:Int,var binding: ItemCustomBinding): RecyclerView.ViewHolder(binding.root){
        init {
            val imageParams = binding.itemImage.layoutParams
            imageParams.width = width - getPx(15)
            imageParams.height = width - getPx(15)
            binding.itemImage.layoutParams = imageParams
        }
        fun getPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap {
        // Both `!!` operators throw if the context is null or the resource yields no drawable.
        val drawable = ContextCompat.getDrawable(context!!, drawableId)

        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)

        // Setting the bounds to the full canvas makes the drawable fill the bitmap at its
        // intrinsic size.
        drawable.setBounds(0, 0, canvas.width, canvas.height)

        drawable.draw(canvas)

        return bitmap
    }

}
