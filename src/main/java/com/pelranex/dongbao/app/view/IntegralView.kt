/*
 * Lays out and draws a knockout bracket. setBattleData stores the match list and bracket size,
 * then rebuilds the child views, and onDraw joins them with connector lines. With two teams, the
 * final's two teams sit side by side. Otherwise first-round matches from the front of the list are
 * split into a left and a right vertical column, each of team, score and team views, around a
 * weighted middle area. Each match row is recorded in teamBattleList with its two avatar views,
 * and onDraw reads their on-screen positions after layout to draw a bracket connector, red on the
 * winner's half.
 */
package com.pelranex.dongbao.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.guuguo.android.lib.utils.DisplayUtil
import com.guuguo.android.lib.utils.MathUtil
import com.guuguo.android.lib.view.LinearList
import com.guuguo.common.utils.DimenUtil
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.bean.IntegralBean
import com.pelranex.dongbao.common.ApiConfig
import com.pelranex.dongbao.widget.CircleImageView

class IntegralView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearList(context, attrs, defStyleAttr) {

    /**
     * Bracket size in teams. 2 takes the special side-by-side path; otherwise each side column
     * gets knockoutType / 4 first-round matches, so 8 gives two per side.
     */
    var knockoutType = 2 //强度
    var imageWidth = DisplayUtil.dpToPx(40f)
    var imageDistance = DisplayUtil.dpToPx(100f)
    /**
     * Horizontal reach of a connector from the avatar edge to its vertical bar; also the step unit
     * for score margins and column widths.
     */
    var lineWidth = DisplayUtil.dpToPx(30f)
    var strokeWidth = DisplayUtil.dpToPx(2f)
    var imageGape = DisplayUtil.dpToPx(10f)

    val paint = Paint()

    var isFinal: Boolean = true
    var list: List<IntegralBean> = mutableListOf()

    /**
     * One entry per match row built by addBattleRow, read by onDraw; it is cleared at the start of
     * each multi-match rebuild.
     */
    var teamBattleList: ArrayList<TeamBattleBean> = arrayListOf()

    /**
     * Connector midpoints from the last onDraw keyed by round, so a later row with the same round
     * replaces an earlier one.
     */
    var teamBattleWhithoutViewMap: HashMap<Int, TeamBattleBeanWhithoutView> = hashMapOf()

    var ll_left: View? = null
    var ll_right: View? = null
    var ll_middle: LinearLayout? = null

    var myApplication = MyApplication.getInstance()
    var myHeight = 0


    /**
     * Replaces the bracket data and rebuilds every child view at once; list must be non-empty
     * because its last element is read as the final.
     */
    fun setBattleData(isFinal: Boolean, knockoutType: Int, list: List<IntegralBean>) {
        this.knockoutType = knockoutType
        this.isFinal = isFinal
        this.list = list

        buildLayout()
    }

    private fun buildLayout() {
        // Throws on an empty list; the last element is treated as the final match.
        val finalBeanData = list[list.size - 1]

        // A new bracket replaces the one drawn before.
        removeAllViews()
        orientation = HORIZONTAL
        if (knockoutType == 2) {//两强 特殊处理
            ll_left = createTeamView(true, true, finalBeanData)
            ll_right = createTeamView(false, false, finalBeanData)
            addView(ll_left)
            addView(ll_right)
        } else {
            teamBattleList.clear()
            val leftLayout = LinearLayout(context)
            leftLayout.orientation = LinearLayout.VERTICAL
            val rightLayout = LinearLayout(context)
            rightLayout.orientation = LinearLayout.VERTICAL

            ll_left = leftLayout
            ll_right = rightLayout

            // Entries 0 until k/4 go to the left column and k/4 until k/2 to the right; a missing
            // entry becomes null and renders as a blank row. With k = 8 and a 3-element list, i =
            // 1 gives bean1 = list[1] and bean2 = null.
            for (i in 0..(knockoutType / 4 - 1)) {
                var bean1 = if (list.size > i) list[i] else null
                var bean2 = if (list.size > knockoutType / 4 + i) list[knockoutType / 4 + i] else null

                addBattleRow(true, bean1, leftLayout)
                addBattleRow(false, bean2, rightLayout)

                if (i != (knockoutType / 4 - 1)) {
                    if (i % 2 != 0) {
                        createScoreView(MathUtil.log2(knockoutType) - 3, true, bean1, leftLayout)
                        createScoreView(MathUtil.log2(knockoutType) - 3, true, bean1, rightLayout)

                    } else {
                        createScoreView(MathUtil.log2(knockoutType) - 4, true, bean1, leftLayout)
                        createScoreView(MathUtil.log2(knockoutType) - 3, true, bean1, rightLayout)
                    }
                }
            }
            // Stable sort by round, so onDraw draws and fills the midpoint map in round order, and
            // rows with an equal round keep their insertion order.
            if (teamBattleList.size > 1) {
                teamBattleList.sortWith(RoundComparator())
            }

            for (i in (knockoutType / 2)..(list.size - 2)) {
                val bean = list[i]
                val round = i - knockoutType / 2
            }

            ll_middle = LinearLayout(context)

            // Side width is an avatar plus one lineWidth per first-round match plus 17dp;
            // lineWidth * knockoutType is multiplied before the division by 4, so k = 8 gives 40dp
            // + 60dp + 17dp in px.
            addView(ll_left, LinearLayout.LayoutParams(imageWidth + lineWidth * knockoutType / 4 + DisplayUtil.dpToPx(17f), LinearLayout.LayoutParams.WRAP_CONTENT))
            // Weight 1 lets the middle area take whatever width the two side columns leave.
            addView(ll_middle, LinearLayout.LayoutParams(0, DisplayUtil.dpToPx(100f), 1f))
            addView(ll_right, LinearLayout.LayoutParams(imageWidth + lineWidth * knockoutType / 4 + DisplayUtil.dpToPx(17f), LinearLayout.LayoutParams.WRAP_CONTENT))
            // ViewGroups skip onDraw unless this flag is cleared; without it the connectors would
            // not appear.
            setWillNotDraw(false)
        }

    }

    /**
     * Stacks team1, score and team2 in the side column and records both avatar views for onDraw. A
     * null bean gives wintype 0 and round 0, so both connector halves draw gray.
     */
    private fun addBattleRow(isLeft: Boolean, bean: IntegralBean?, layout: LinearLayout) {
        val team1View = createTeamView(isLeft, true, bean)
        val team2View = createTeamView(isLeft, false, bean)
        layout.addView(team1View)
        layout.addView(createScoreView(MathUtil.log2(knockoutType) - 2, isLeft, bean, layout))
        layout.addView(team2View)
        if (bean == null) {
            teamBattleList.add(TeamBattleBean(team1View.findViewById(R.id.civ_avatar), team2View.findViewById(R.id.civ_avatar), 0, isLeft, 0))
        } else {
            teamBattleList.add(TeamBattleBean(team1View.findViewById(R.id.civ_avatar), team2View.findViewById(R.id.civ_avatar), bean.win_team_type, isLeft, bean.round))
        }

    }

    /**
     * Inflating against layout without attaching gives the root LinearLayout.LayoutParams, which
     * the cast below relies on. With a null bean the score stays INVISIBLE rather than GONE, so
     * the row keeps its height. The margin pushes the label inward by distance lineWidths plus
     * 4dp; distance 1 gives 30dp + 4dp in px.
     */
    private fun createScoreView(distance: Int, isLeft: Boolean, bean: IntegralBean?, layout: LinearLayout): View {
        val view = LayoutInflater.from(context).inflate(R.layout.part_view_team_race_score, layout, false)
        val scoreView = view.findViewById<View>(R.id.tv_score) as TextView
        scoreView.visibility = View.INVISIBLE
        if (bean != null) {
            scoreView.visibility = View.VISIBLE
            scoreView.text = "${bean.team1_score} : ${bean.team2_score}"
        }
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        if (isLeft) {
            scoreView.setBackgroundResource(R.drawable.msg_red_left)
            layoutParams.gravity = Gravity.RIGHT
            layoutParams.rightMargin = lineWidth * distance + DimenUtil.dpToPx(4, context)
        } else {
            scoreView.setBackgroundResource(R.drawable.msg_red_right)
            layoutParams.gravity = Gravity.LEFT
            layoutParams.leftMargin = lineWidth * distance + DimenUtil.dpToPx(4, context)
        }
        view.layoutParams = layoutParams
        return view
    }

    /**
     * Inflated with no parent, so layout params are built here: WRAP_CONTENT, hugging the outer
     * edge of its side column. With a null bean the avatar and name keep their inflated defaults.
     */
    private fun createTeamView(isLeft: Boolean, isTeam1: Boolean, bean: IntegralBean?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.part_view_team, null)
        val img = view.findViewById<View>(R.id.civ_avatar) as CircleImageView
        val text = view.findViewById<View>(R.id.tv_name) as TextView
        if (bean != null) {
            myApplication.loadImage(img, ApiConfig.apiUrl(if (isTeam1) bean.team1_image else bean.team2_image))
            text.text = if (isTeam1) bean.team1_shortname else bean.team2_shortname
        }


        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (isLeft)
            layoutParams.gravity = Gravity.LEFT
        else
            layoutParams.gravity = Gravity.RIGHT
        view.layoutParams = layoutParams
        return view
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (teamBattleList.size > 0) {
            paint.strokeWidth = strokeWidth.toFloat()
            paint.isAntiAlias = true
            val location = IntArray(2)
            // Every position below is a screen coordinate minus this view's own, which turns it
            // into canvas-local coordinates.
            getLocationOnScreen(location)
            teamBattleWhithoutViewMap.clear()
            for (bean in teamBattleList) {
                // Left-side connectors extend rightward toward the middle, right-side ones
                // leftward.
                val toLeft = if (bean.isLeft) 1 else -1
                val middleLineDistance = toLeft * lineWidth


                val location1: IntArray = IntArray(2)
                bean.team1.getLocationOnScreen(location1)
                val location2: IntArray = IntArray(2)
                bean.team2.getLocationOnScreen(location2)

                // s1x is the avatar edge facing the middle, and it is reused for team2's line,
                // which assumes both avatars share gravity and width in one column. Example: left
                // side, avatar at screen x 100 and width 40, view at 0, lineWidth 30 gives s1x 140
                // and lineCenterX 170; avatar centers at y 200 and 300 give lineCenterY 250.
                val s1x = (if (bean.isLeft) location1[0] + bean.team1.width else location1[0]).toFloat() - location[0]
                val s1y = (location1[1] + bean.team1.height / 2).toFloat() - location[1]
                val s2y = (location2[1] + bean.team2.height / 2).toFloat() - location[1]
                val lineCenterX = s1x + middleLineDistance
                val lineCenterY = (s1y + s2y) / 2

                // The upper half, out of team1 and down to the midpoint, is red only when wintype
                // is 1, and the lower half only when it is 2; 0 leaves both gray.
                if (bean.wintype == 1)
                    paint.color = Color.RED
                else
                    paint.color = Color.GRAY
                canvas.drawLine(s1x, s1y, lineCenterX, s1y, paint)//1
                canvas.drawLine(lineCenterX, s1y, lineCenterX, lineCenterY, paint)//2
                if (bean.wintype == 2)
                    paint.color = Color.RED
                else
                    paint.color = Color.GRAY
                canvas.drawLine(lineCenterX, lineCenterY, lineCenterX, s2y, paint)//3
                canvas.drawLine(s1x, s2y, lineCenterX, s2y, paint)//4
                // Stores the midpoint where a next-round line would attach.
                teamBattleWhithoutViewMap.put(bean.round, TeamBattleBeanWhithoutView(lineCenterX, lineCenterY))

                Log.i("integral", "s1:($s1x,$s1y)")
                Log.i("integral", "lineCenter:($lineCenterX,$lineCenterY)")
                Log.i("integral", "s2:($s1x,$s2y)")
                Log.i("integral", "------------------------------------------------")
            }

            for (bean in teamBattleWhithoutViewMap) {
                val round = bean.key

            }


        }
    }

    class RoundComparator : Comparator<TeamBattleBean> {
        /**
         * compareValues ranks a null round before any value.
         */
        override fun compare(p1: TeamBattleBean?, p2: TeamBattleBean?): Int {
            return compareValues(p1?.round, p2?.round)
        }
    }

    /**
     * wintype 1 or 2 picks which connector half is red; isLeft picks the direction the connector
     * extends.
     */
    data class TeamBattleBean(val team1: View, val team2: View, val wintype: Int, val isLeft: Boolean, val round: Int)

    data class TeamBattleBeanWhithoutView(val positionX: Float, val positonY: Float)

}
