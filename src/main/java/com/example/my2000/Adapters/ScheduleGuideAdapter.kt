/*
 * Binds a list of schedule entries to rows of model_schedule_item, showing the title, the local
 * start time as HH:mm, a Glide image or placeholder, and the length in whole minutes. Each bind
 * compares the current Timestamp with the entry's start and end. A running entry gets the
 * live_rectangle foreground and the live label, with time and duration hidden, and other rows get
 * those views reset because holders are recycled. Taps go to the listener set through
 * setScheduleItemClickListener: onLiveItemClick for a live row, onProgramItemClick with program_id
 * otherwise, or a toast when program_id is null.
 */
package com.example.my2000.Adapters

import android.annotation.SuppressLint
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
import com.example.my2000.models.ScheduleItemModel
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleGuideAdapter(private val context: Context, private val list: List<ScheduleItemModel>) :
    RecyclerView.Adapter<ScheduleGuideAdapter.ViewHolder>() {


    /**
     * Stays null until setScheduleItemClickListener runs. Every call through it uses ?., so taps
     * before then reach no callback.
     */
    private var itemClickListener: ScheduleGuideAdapter.OnItemClickListener? = null


    /**
     * Implemented by the host screen; which method runs depends on whether the row was live when
     * it was bound.
     */
    interface OnItemClickListener {

        fun onLiveItemClick()


        fun onProgramItemClick(program_id : Int)
    }

    fun setScheduleItemClickListener(listener: ScheduleGuideAdapter.OnItemClickListener) {
        itemClickListener = listener
    }





    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.model_schedule_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        val model: ScheduleItemModel = list[position]

        holder.scheduleTitle.text = model.title

        // Formats in the device's default time zone, so an entry starting at 13:05 UTC shows as
        // 15:05 on a device at UTC+2.
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val formattedTime = simpleDateFormat.format(model.start_at.toDate())
        holder.scheduleRunTime.text = formattedTime

        // override(Target.SIZE_ORIGINAL) asks Glide for the source's own pixel size instead of the
        // ImageView's size.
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


        val startDate = model.start_at.toDate()
        val endDate = model.end_at.toDate()


        // Integer division drops partial minutes: a span of 5,400,000 ms gives 90, shown as "90m",
        // and 89.5 minutes shows as "89m".
        val durationInMillis = endDate.time - startDate.time
        val durationInMinutes = durationInMillis / (60 * 1000)
        holder.scheduleDuration.text = "${durationInMinutes}m"


        // Taken once per bind; the click handler below reuses this same value rather than reading
        // the clock at tap time.
        val currentDate = Timestamp.now()

        // Compares whole seconds and ignores nanoseconds; both ends are inclusive, so the entry
        // counts as live from its start second through its end second.
        if (currentDate.seconds >= model.start_at.seconds && currentDate.seconds <= model.end_at.seconds) {
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.live_rectangle)

            holder.parentView.foreground = drawable
            holder.liveText.visibility = View.VISIBLE

            holder.scheduleDuration.visibility = View.GONE
            holder.scheduleRunTime.visibility = View.GONE

        } else{
            // Each branch sets all four views, because a recycled holder may still carry the state
            // of a previously bound live row.
            holder.parentView.foreground = null
            holder.liveText.visibility = View.GONE

            holder.scheduleDuration.visibility = View.VISIBLE
            holder.scheduleRunTime.visibility = View.VISIBLE
        }


        // Set again on every bind so the lambda captures this position's model and not that of a
        // row bound earlier into this holder.
        holder.parentView.setOnClickListener{
            if (currentDate.seconds >= model.start_at.seconds && currentDate.seconds <= model.end_at.seconds){

                itemClickListener?.onLiveItemClick()

            } else {

                // A null program_id never reaches the listener; the user sees a short toast
                // instead.
                if (model.program_id == null){
                    Toast.makeText(context, "Nessun dato trovato", Toast.LENGTH_SHORT).show()
                } else{

                    itemClickListener?.onProgramItemClick(model.program_id)
                }

            }



        }


    }



    /**
     * Looks up each row view once when the holder is created, so binds only assign values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val scheduleImage: ImageView = itemView.findViewById(R.id.scheduleImage)
        val scheduleTitle: TextView = itemView.findViewById(R.id.schedule_Title)
        val scheduleRunTime: TextView = itemView.findViewById(R.id.schedule_RunTime)
        val scheduleDuration: TextView = itemView.findViewById(R.id.schedule_Duration)
        val liveText: TextView = itemView.findViewById(R.id.textLive)

        val parentView: View = itemView.findViewById(R.id.parent)
    }


}
