/*
 * Shows a persisted count of dropped items, kept under the "dustbinCount" key in SpHelper, as a row
 * of up to nine images, a flexbox list from DustbinRepository and a clear action. The add button
 * opens AddDustbinDialog, and its callback raises the count by one, up to 1000. The centre button
 * asks for confirmation, then zeroes the count and clears the repository. Every change is followed
 * by updateViewState, which reloads the list and rebuilds every visibility from the stored count,
 * so the count is the single source that the screen follows.
 */
package com.evravio.navigation.jdzndh.dustbin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity

import unnamed.AddDustbinDialog
import unnamed.ClearResultDialog
import unnamed.ClickHelper
import unnamed.ConfirmDialog
import unnamed.DustbinRepository
import unnamed.StatusBarHelper
import unnamed.SpHelper
import unnamed.Toaster

class DustbinActivity : BaseActivity() {
    /**
     * Nullable because it is only created in initView; notifyAdapterChanged uses a safe call, so a
     * refresh before creation does nothing.
     */
    private var dustbinAdapter: DustbinAdapter? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_dustbin
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Applies the status bar padding to the top bar container, and the next line sets its
        // light mode to false.
        StatusBarHelper.applyTopPadding(this, findViewById(R.id.rl_top))
        StatusBarHelper.setLightMode(this, false)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A FlexboxLayoutManager wraps items onto new lines as each row fills, rather than
        // stacking them in a single column.
        findViewById<RecyclerView>(R.id.rv_dustbin).layoutManager = FlexboxLayoutManager(this)
        dustbinAdapter = DustbinAdapter(this)
        findViewById<RecyclerView>(R.id.rv_dustbin).adapter = dustbinAdapter

        // Runs once at start-up so the screen matches the count saved by an earlier visit before
        // any click happens.
        updateViewState()

        ClickHelper.setOnClick(findViewById(R.id.iv_add), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                AddDustbinDialog(this@DustbinActivity).let {
                    it.setOnDustbinAddedListener(object : AddDustbinDialog.OnDustbinAddedListener {
                        override fun onDustbinAdded() {
                            // The cap is checked before the write, so the stored count never
                            // passes 1000: at 999 one more add stores 1000, and at 1000 the toast
                            // is shown and nothing changes.
                            if (SpHelper.getInt("dustbinCount") < 1000) {
                                SpHelper.putInt(
                                    "dustbinCount",
                                    SpHelper.getInt("dustbinCount") + 1
                                )
                                // Refreshes the list and images right away, since nothing else
                                // watches the stored count.
                                updateViewState()
                            } else {
                                Toaster.show("最多支持丢入1000个纸团")
                            }
                        }
                    })
                    it.show()
                }
            }
        })

        ClickHelper.setOnClick(findViewById(R.id.iv_center), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                // With a count of zero the click is ignored, so the confirmation dialog only opens
                // when there is something to clear.
                if (SpHelper.getInt("dustbinCount") > 0) {
                    ConfirmDialog(this@DustbinActivity).let {
                        it.setListener(object : ConfirmDialog.OnConfirmListener {
                            override fun onClearConfirmed() {
                                // The count is zeroed before updateViewState runs, so the refresh
                                // takes its empty branch and hides the images, list and clear
                                // label.
                                SpHelper.putInt("dustbinCount", 0)
                                // Clearing the repository as well leaves notifyAdapterChanged an
                                // empty list, keeping the list in step with the zeroed count.
                                DustbinRepository.instance.clear()
                                updateViewState()
                                // The result dialog opens only after the screen has already
                                // switched to its empty state.
                                ClearResultDialog(this@DustbinActivity).show()
                            }
                        })
                        it.show()
                    }
                }
            }
        })
    }

    override fun initData() {

    }

    /**
     * Hands the adapter the repository's current list in full on every call, instead of applying a
     * change to the list it already holds.
     */
    private fun notifyAdapterChanged() {
        dustbinAdapter?.setData(DustbinRepository.getDustbinList())
    }

    /**
     * Derives the whole visible state from the stored count each time it runs, and every add or
     * clear ends by calling it. Because the count only rises by one or drops to zero, images shown
     * for a lower count stay visible as it grows, and the zero branch hides them all again.
     */
    private fun updateViewState() {
        notifyAdapterChanged()
        // Any positive count shows the clear label and the list and hides the add hint; the else
        // branch does the reverse.
        if(SpHelper.getInt("dustbinCount")>0){
            findViewById<TextView>(R.id.tv_clear).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_tip).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_dustbin).visibility = View.VISIBLE
            // One image per dropped item, nine at most
            when(SpHelper.getInt("dustbinCount")){
                // Each case turns on images one through N, for example a count of 4 shows img1 to
                // img4.
                1->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                }
                2->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                }
                3->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                }
                4->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                }
                5->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                }
                6->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                }
                7->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                }
                8->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                }
                9->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img9).visibility = View.VISIBLE
                }
                else->{
                    findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img9).visibility = View.VISIBLE
                }
            }
        } else {
            // Only reached when the stored count is zero or below, as on a first visit or right
            // after a confirmed clear.
            findViewById<TextView>(R.id.tv_clear).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_tip).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_dustbin).visibility = View.GONE

            // All nine images are hidden here, because the branches above only ever make them
            // visible and never hide any.
            findViewById<ImageView>(R.id.img1).visibility = View.GONE
            findViewById<ImageView>(R.id.img2).visibility = View.GONE
            findViewById<ImageView>(R.id.img3).visibility = View.GONE
            findViewById<ImageView>(R.id.img4).visibility = View.GONE
            findViewById<ImageView>(R.id.img5).visibility = View.GONE
            findViewById<ImageView>(R.id.img6).visibility = View.GONE
            findViewById<ImageView>(R.id.img7).visibility = View.GONE
            findViewById<ImageView>(R.id.img8).visibility = View.GONE
            findViewById<ImageView>(R.id.img9).visibility = View.GONE
        }
    }
}
