/*
 * Binds radio schedule entries to rows of model_schedule_item; their start_at and end_at are
 * time-of-day strings in HH:mm:ss. Each row shows the title, the start time cut to HH:mm and a
 * Glide image or placeholder. Each bind turns both times and the device's current local time into
 * milliseconds since midnight, then marks the row live when now falls between them: it gets the
 * live_rectangle foreground and label, and its time views are hidden. Taps go to the listener from
 * setScheduleItemClickListener: onLiveItemClick for a live row, onProgramItemClick with program_id
 * otherwise, or a toast when program_id is null.
 */
package com.example.my2000.Adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.example.my2000.R
import com.example.my2000.models.ScheduleRadioItemModel
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

class ScheduleRadioAdapter(private val context: Context, private val list: List<ScheduleRadioItemModel>) :
    RecyclerView.Adapter<ScheduleRadioAdapter.ViewHolder>() {


    /**
     * Null until setScheduleItemClickListener is called. Calls use ?., so with no listener a tap
     * on a row with a program_id does nothing.
     */
    private var itemClickListener: ScheduleRadioAdapter.OnItemClickListener? = null


    /**
     * Receives taps; the live or program choice uses the times computed when the row was bound.
     */
    interface OnItemClickListener {

        fun onLiveItemClick()

        fun onProgramItemClick(program_id : Int)
    }

    fun setScheduleItemClickListener(listener: ScheduleRadioAdapter.OnItemClickListener) {
        itemClickListener = listener
    }





    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Uses the same layout as the guide adapter, which is why ViewHolder looks up the same
        // view ids.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.model_schedule_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        val model: ScheduleRadioItemModel = list[position]

        holder.scheduleTitle.text = model.title


        // Both formatters are built on every bind; the input pattern requires two-digit fields,
        // such as "09:30:00".
        val inputFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        val outputFormatter = DateTimeFormatter.ofPattern("HH:mm")

        val timeString: String = model.start_at
        // LocalTime.parse throws DateTimeParseException on text not in HH:mm:ss, which aborts this
        // bind.
        val time = LocalTime.parse(timeString, inputFormatter)

        // Drops the seconds: "21:45:30" becomes "21:45".
        val formattedTime = time.format(outputFormatter)

        holder.scheduleRunTime.text = formattedTime

        // Without an image the placeholder drawable is loaded, so a recycled holder never keeps an
        // old entry's picture.
        if (model.image != null){
            Glide.with(context)
                .load(model.image.sm?.url)
                .override(Target.SIZE_ORIGINAL)
                .into(holder.scheduleImage)
        } else {
            Glide.with(context)
                .load(R.drawable.placeholder)
                .override(Target.SIZE_ORIGINAL)
                .into(holder.scheduleImage)
        }


        // With only time fields and UTC, the parsed Date is the milliseconds since midnight of that
        // time of day. The 0L fallback covers only a null result, since text that fails to match
        // throws ParseException.
        val timeOfDayFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // For example, "14:00:00" parses to 50,400,000, the same unit as currentTimeMillis below.
        val endTime = timeOfDayFormat.parse(model.end_at)?.time ?: 0L
        val startTime = timeOfDayFormat.parse(model.start_at)?.time ?: 0L

        // Keeps milliseconds since local midnight, with the zone's offset of today (summer time
        // included): 90,061,000 % 86,400,000 = 3,661,000, which is 01:01:01.
        val now = System.currentTimeMillis()
        val currentTimeMillis = (now + TimeZone.getDefault().getOffset(now)) % (24 * 60 * 60 * 1000) // Considera solo i millisecondi del giorno

        // The range is inclusive at both ends. When endTime is below startTime the range is empty,
        // so the row is never marked live.
        if (currentTimeMillis in startTime..endTime) {
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.live_rectangle)

            holder.parentView.foreground = drawable
            holder.liveText.visibility = View.VISIBLE

            holder.scheduleDuration.visibility = View.GONE
            holder.scheduleRunTime.visibility = View.GONE

        } else{
            // Resets every view the live branch changes, because the holder may have shown a live
            // row before.
            holder.parentView.foreground = null
            holder.liveText.visibility = View.GONE

            holder.scheduleDuration.visibility = View.VISIBLE
            holder.scheduleRunTime.visibility = View.VISIBLE
        }


        // The lambda reuses currentTimeMillis, startTime and endTime from this bind, so the tap
        // follows the live state the row displayed.
        holder.parentView.setOnClickListener{
            if (currentTimeMillis in startTime..endTime){

               itemClickListener?.onLiveItemClick()

            } else{

                // No program_id means no callback; a short toast is shown instead.
                if (model.program_id == null){
                    Toast.makeText(context, "Nessun dato trovato", Toast.LENGTH_SHORT).show()
                } else{

                    itemClickListener?.onProgramItemClick(model.program_id)
                }

            }




        }


    }





    /**
     * Holds the row's views, looked up once per holder. parentView takes both the live foreground
     * and the click listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val scheduleImage: ImageView = itemView.findViewById(R.id.scheduleImage)
        val scheduleTitle: TextView = itemView.findViewById(R.id.schedule_Title)
        val scheduleRunTime: TextView = itemView.findViewById(R.id.schedule_RunTime)
        val scheduleDuration: TextView = itemView.findViewById(R.id.schedule_Duration)

        val parentView: View = itemView.findViewById(R.id.parent)
        val liveText: TextView = itemView.findViewById(R.id.textLive)
    }


}
