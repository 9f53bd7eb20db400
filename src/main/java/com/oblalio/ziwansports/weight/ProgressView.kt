/*
 * Draws a dial gauge: a background image in full, then a fill image cut to a pie wedge whose sweep
 * tracks size between minSize and maxSize. onMeasure sets the view size and rescales both decoded
 * images; onDraw recomputes the arc from those dimensions each pass, paints the wedge offscreen,
 * draws the fill over it with SRC_IN and lays the result on the background. Set the bounds before
 * setSize, which clamps against the current ones.
 */
package com.oblalio.ziwansports.weight

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fenneto.loglib.Jlog
import com.xw.bbsj.R
import com.oblalio.ziwansports.utils.DisplayUtils

class ProgressView : View {
    private var mContext: Context? = null

    private var mWidth = 0.0
    private var mHeight = 0.0
    private var minSize = 0f
    private var maxSize = 0f
    private var size = 0f
    private var sweepAngle: Float = 0f
    private var startAngle = 0f
    private var mIncludedAngle = 0f
    private var notify = false

    private var mBitmap: Bitmap? = null
    private var oBitmap: Bitmap? = null
    /**
     * Keep the decoded originals so each measure pass scales from them rather than from an already
     * scaled copy.
     */
    private var mSource: Bitmap? = null
    private var oSource: Bitmap? = null
    private var mTargetBitmap: Bitmap? = null
    private var mCanvas: Canvas? = null
    private var mPaint: Paint? = null
    private var oPaint: Paint? = null

    private var mAngle: Float = 0f
    private var maxAngle: Float = 0f
    private var angleSize = 0f

    private fun init(context: Context) {
        mContext = context
        oPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        oPaint?.color = ContextCompat.getColor(mContext!!, R.color.color_white)
        oPaint?.isAntiAlias = true
        oPaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        mBitmap = BitmapFactory.decodeResource(mContext!!.resources, R.mipmap.dashboard_bg)
        oBitmap = BitmapFactory.decodeResource(mContext!!.resources, R.mipmap.dashboard_fill)
        mSource = mBitmap
        oSource = oBitmap
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Scales each axis on its own to mWidth by mHeight, ignoring aspect ratio: a 600 by 300 image
     * measured at 300 by 250 gets factors 0.5 and about 0.83.
     */
    private fun zoomImg(bitmap: Bitmap): Bitmap { // 获得图片的宽高
        val width = bitmap.width
        val height = bitmap.height // 设置想要的大小
        val newWidth = mWidth
        val newHeight = mHeight // 计算缩放比例
        val scaleWidth = newWidth / width
        val scaleHeight = newHeight / height // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth.toFloat(), scaleHeight.toFloat())

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //导入底图
        canvas.drawBitmap(mBitmap!!, 0f, 0f, null)
        // Offscreen layer the size of the scaled fill image, so the wedge and the fill composite
        // on their own transparent surface.
        mTargetBitmap = Bitmap.createBitmap(zoomImg(oBitmap!!).width, zoomImg(oBitmap!!).height, Bitmap.Config.ARGB_8888)
        mCanvas = Canvas(mTargetBitmap!!)
        //算出需要直接掏空的白色区域部分
        run {
            //大弧角度
            val angle = Math.toDegrees(Math.acos((mHeight - mWidth / 2) / (mWidth / 2)))
            //角度
            maxAngle = (360 - 2 * angle).toFloat()
            // The arc circle has diameter mWidth and the view's bottom edge at mHeight cuts it;
            // angle measures from straight down to that cut, so the gauge spans 360 minus twice
            // it, starting at 90 plus it. For 300 by 250, acos(100/150) is about 48.2, giving a
            // 263.6 degree span from 138.2; bounds 0 to 100 and size 50 sweep about 131.8. The
            // acos argument stays within minus one to one only while mHeight lies between 0 and
            // mWidth.
            mAngle = maxAngle / (maxSize - minSize)
            sweepAngle = (size - minSize) * mAngle
            startAngle = (90 + angle).toFloat()
            //绘制

            val rect = RectF(0f, 0f, mWidth.toFloat(), mWidth.toFloat())
            Jlog.v("角度", mIncludedAngle.toString())
            // Only the alpha of mPaint matters under SRC_IN; its default opaque black marks the
            // wedge.
            mCanvas?.drawArc(rect, startAngle, sweepAngle, true, mPaint!!)
        }
        // SRC_IN keeps fill pixels only where the wedge left alpha, so everything outside the
        // sweep stays transparent.
        mCanvas?.drawBitmap(oBitmap!!, 0f, 0f, oPaint)
        canvas.drawBitmap(mTargetBitmap!!, 0f, 0f, null)
    }

    private fun setData() {
        if (notify) {
            // When notify is set, runs one step 50 ms later on the calling thread's looper: lowers
            // mAngle by 10 if it exceeds sweepAngle, then redraws.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (mAngle > sweepAngle) {
                        Jlog.v()
                        mAngle -= 10
                    }
                    invalidate()
                }
            }, 50)
        }
    }

    fun setMaxSize(maxSize: Float): ProgressView {
        this.maxSize = maxSize
        return this
    }

    fun setMinSize(minSize: Float): ProgressView {
        this.minSize = minSize
        return this
    }

    fun setSize(size: Float) {
        // Compares with the stored clamped value, so with bounds 0 to 100 a repeated setSize(150f)
        // clamps to 100 and redraws again.
        if (size == this@ProgressView.size) return
        when {
            size >= maxSize -> this@ProgressView.size = maxSize
            size <= minSize -> this@ProgressView.size = minSize
            else -> this@ProgressView.size = size
        }
        invalidate()
    }

    private fun setAnimation() {
        // Animates from startAngle to sweepAngle over one second, storing each frame in
        // mIncludedAngle and redrawing.
        val animator = ValueAnimator.ofFloat(startAngle, sweepAngle)
        animator.duration = 1000
        animator.setTarget(mIncludedAngle)
        animator.addUpdateListener { valueAnimator -> mIncludedAngle = valueAnimator.animatedValue as Float; invalidate() }
        animator.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        mWidth = measureWidth(widthSpecMode, widthSpecSize).toDouble()
        mHeight = measureHeight(heightSpecMode, heightSpecSize).toDouble()
        // Each pass scales the decoded images afresh; a zero size keeps the last copies.
        if (mWidth > 0 && mHeight > 0) {
            mBitmap = zoomImg(mSource!!)
            oBitmap = zoomImg(oSource!!)
        }
        setMeasuredDimension(mWidth.toInt(), mHeight.toInt())
    }

    private fun measureWidth(measureSpec: Int, width: Int): Int {
        // Defaults to three fifths of the window width, divided first: 1080 gives 216 times 3,
        // which is 648; only EXACTLY takes the spec size.
        var result = DisplayUtils.getWindowWidth(mContext!!) / 5 * 3
        when (measureSpec) {
            MeasureSpec.AT_MOST -> {
            }
            MeasureSpec.UNSPECIFIED -> {
            }
            MeasureSpec.EXACTLY -> {
                result = width
            }
        }
        return result
    }

    private fun measureHeight(measureSpec: Int, height: Int): Int {
        // Height also defaults from the window width, giving a square view and so a full circle.
        var result = DisplayUtils.getWindowWidth(mContext!!) / 5 * 3
        when (measureSpec) {
            MeasureSpec.AT_MOST -> {
            }
            MeasureSpec.UNSPECIFIED -> {
            }
            MeasureSpec.EXACTLY -> {
                result = height
            }
        }
        return result
    }
}
