/*
 * Feeds a RecyclerView with a list of LookBean items and appends one footer row that shows the
 * paging status. getItemViewType treats the position equal to the list size as the footer,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes either loadStatus
 * or the item at that position to its holder. When the adapter is attached to a grid, a span
 * lookup makes the footer fill a whole row. Callers swap the list through
 * notifyDataSetChanged(list) and change the footer through setLoadStatus, which does not redraw on
 * its own.
 */
package com.oblalio.ziwansports.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenneto.loglib.Jlog
import com.fenneto.viewbind.BindView
import com.fenneto.viewbind.ViewBind
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.xw.bbsj.R
import com.oblalio.base.status.LoadStatus
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.weight.CircleImageView
import com.oblalio.ziwansports.ui.main.model.LookBean

class LookAdapter(
    private val context: Context,
    private var listData: ArrayList<LookBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var TYPE_CONTENT = 0
    private val TYPE_FOOTER = 1

    //加载状态
    var loadStatus = LoadStatus.LOADING

    /**
     * Because getItemCount adds one, the last position is always listData.size. With 3 items,
     * positions 0 to 2 are content and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == listData.size) TYPE_FOOTER else TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_FOOTER) {
            val view = LayoutInflater.from(context).inflate(R.layout.recycler_footer, parent, false)
            holder = FootViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_look, parent, false)
            holder = LookViewHolder(view)
        }
        return holder
    }


    override fun getItemCount(): Int {
        // An empty list still yields one row, the footer alone.
        return listData.size + 1//加一是为了多取一个条目
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FootViewHolder) {
            holder.bindItem(loadStatus)
        } else if (holder is LookViewHolder) {
            // Only positions below listData.size reach this branch, so the index is in range.
            holder.bindItem(listData[position])
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager

        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager: GridLayoutManager = layoutManager
            // Replaces any span lookup already set on the grid. Content cells take one span and
            // the footer takes spanCount. When the list is empty, the only row is the footer, and
            // it spans the full width.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (DataUtil.isListEmpty(listData)) {
                        return gridLayoutManager.spanCount
                    } else {
                        return if (getItemViewType(position) == TYPE_FOOTER) {
                            gridLayoutManager.spanCount
                        } else {
                            1
                        }
                    }

                }
            }
        }
    }

    //设置加载状态
    @JvmName("setLoadStatusFn")
    fun setLoadStatus(loadStatus: LoadStatus) {
        // Only stores the value. The footer shows the new status only after the adapter is
        // notified, for example through notifyDataSetChanged.
        this.loadStatus = loadStatus
    }

    @JvmName("getLoadStatusFn")
    fun getLoadStatus(): LoadStatus {
        return loadStatus

    }

    fun notifyDataSetChanged(listData: ArrayList<LookBean>) {
        // Replaces the list and rebinds every row, footer included, so a new loadStatus set
        // beforehand appears in the same pass.
        this.listData = listData
        Jlog.v(this.listData.size)
        notifyDataSetChanged()
    }

    inner class LookViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        //显示视频图像
        @BindView(R.id.video_img)
        private lateinit var videoImg: ImageView

        //显示播放次数
        @BindView(R.id.play_size)
        private lateinit var playSize: TextView

        //显示点赞数
        @BindView(R.id.zan)
        private lateinit var zan: TextView

        //显示用户头像
        @BindView(R.id.video_user_img)
        private lateinit var userImg: CircleImageView

        @BindView(R.id.video_relative)
        private lateinit var videoRelative: RelativeLayout

        init {
            ViewBind.bind(itemView, this)
        }


        /**
         * The cover is decoded at the width and height carried in the bean and cached on disk. The
         * avatar is loaded with Glide's default settings.
         */
        fun bindItem(lookBean: LookBean) {
            Glide.with(context)
                .load(lookBean.video_img.src)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(lookBean.video_img.imgwidth, lookBean.video_img.imgheight)
                .into(videoImg)
            Glide.with(context)
                .load(lookBean.userpic)
                .into(userImg)
            playSize.text = number(lookBean.playcount)
            zan.text = number(lookBean.zan)
            videoRelative.setOnClickListener { }
        }

        /**
         * Shortens counts of five characters or more into units of 万 (ten thousand) by cutting
         * digits, not rounding. Five digits keep one decimal, so "12345" becomes "1.2万". Longer
         * strings drop their last four characters, so "1234567" becomes "123万". Shorter strings
         * come back unchanged.
         */
        private fun number(number: String): String {
            var numberstr = number
            if (number.length >= 5) {
                if (number.length == 5) {
                    numberstr =
                        number.substring(0, 1) + "." + number.substring(1, 2) + "万"
                } else {
                    val length = number.length - 4
                    numberstr = number.substring(0, length) + "万"
                }
            }
            return numberstr

        }


    }

    private class FootViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView){
        @BindView(R.id.foot_linear)
        private lateinit var footLinear: LinearLayout
        @BindView(R.id.foot_prompt)
        private lateinit var prompt: TextView
        @BindView(R.id.foot_loading)
        private lateinit var loadingLinear: LinearLayout
        init {
            ViewBind.bind(itemView,this)
        }
        /**
         * NODATA and ALLDATA look the same: the spinner is hidden and the bottom-reached prompt is
         * shown. LOADING and LOADEND both show the loading view and hide the prompt.
         */
        fun bindItem(loadStatus: LoadStatus){
            when (loadStatus) {
                LoadStatus.NODATA -> {
                    loadingLinear.visibility = View.GONE
                    prompt.visibility = View.VISIBLE
                    prompt.text = "已到达底部"
                }
                LoadStatus.LOADING -> {
                    loadingLinear.visibility = View.VISIBLE
                    prompt.visibility = View.GONE
                }
                LoadStatus.LOADEND -> {
                    loadingLinear.visibility = View.VISIBLE
                    prompt.visibility = View.GONE
                }
                LoadStatus.ALLDATA -> {
                    loadingLinear.visibility = View.GONE
                    prompt.visibility = View.VISIBLE
                    prompt.text ="已到达底部"
                }
            }
        }
    }

}
