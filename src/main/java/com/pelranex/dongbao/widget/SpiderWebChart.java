/*
 * Draws a radar chart in layers: RINGS nested polygons and the spokes form the web, the titles sit
 * just past the spoke ends, and the values fill a polygon on top. point maps every spoke index and
 * distance to coordinates, so the web and the values share spokes. Neither setter redraws, so a
 * change applies on the next draw.
 */
package com.pelranex.dongbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pelranex.dongbao.bean.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: one spoke per entry (latitudeNum spokes), a web of rings, the titles at the spoke
 * ends and the values (0 to 100) as a filled polygon.
 */
public class SpiderWebChart extends View {

    private static final float MAX_VALUE = 100f;
    private static final int RINGS = 4;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int latitudeNum = 5;
    private List<TitleValueEntity> data = new ArrayList<>();

    public SpiderWebChart(Context context) {
        this(context, null);
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.LTGRAY);
        valuePaint.setColor(Color.parseColor("#80e84e40"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public void setData(List<TitleValueEntity> data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fewer than three spokes cannot enclose an area, so nothing is drawn.
        if (latitudeNum < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Leaves two text sizes between the web and the view edge for the titles: a 300 px view
        // with 12 px text gets a radius of 150 - 24 = 126.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        for (int ring = 1; ring <= RINGS; ring++) {
            // Passing null draws each ring at a fixed distance on every spoke: the radius times
            // 1/4, 2/4, 3/4 and 4/4.
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, null), webPaint);
        }
        for (int i = 0; i < latitudeNum; i++) {
            float[] end = point(cx, cy, radius, i);
            canvas.drawLine(cx, cy, end[0], end[1], webPaint);
            // Titles are drawn only for spokes that have an entry. The baseline drops by a third
            // of the text size so the text sits centred on the point.
            if (i < data.size()) {
                float[] label = point(cx, cy, radius + textPaint.getTextSize(), i);
                canvas.drawText(data.get(i).getTitle(), label[0], label[1] + textPaint.getTextSize() / 3, textPaint);
            }
        }
        canvas.drawPath(polygon(cx, cy, radius, data), valuePaint);
    }

    /**
     * The polygon through each spoke at radius, or at radius times the entry's value share.
     */
    private Path polygon(float cx, float cy, float radius, List<TitleValueEntity> values) {
        Path path = new Path();
        for (int i = 0; i < latitudeNum; i++) {
            float r = radius;
            if (values != null) {
                // Spokes without an entry get 0, and values are clamped to 0..100, so a value of
                // 50 on a 126 px radius lands at 63 px.
                float value = i < values.size() ? values.get(i).getValue() : 0;
                r = radius * Math.max(0, Math.min(MAX_VALUE, value)) / MAX_VALUE;
            }
            float[] p = point(cx, cy, r, i);
            if (i == 0) path.moveTo(p[0], p[1]);
            else path.lineTo(p[0], p[1]);
        }
        path.close();
        return path;
    }

    /**
     * The point at this distance on spoke i; spoke 0 points up, the others follow clockwise.
     */
    private float[] point(float cx, float cy, float distance, int i) {
        // Canvas y grows downward, so the -PI/2 shift puts spoke 0 straight up; with 5 spokes,
        // each next spoke is 72 degrees further clockwise.
        double angle = 2 * Math.PI * i / latitudeNum - Math.PI / 2;
        return new float[]{(float) (cx + distance * Math.cos(angle)), (float) (cy + distance * Math.sin(angle))};
    }
}
