package com.mitezo.uti721.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke of a drawing: its pen colour and its points in view pixels. Saved with a photo as
 * JSON; the list is typed so Gson restores DrawPoint objects.
 */
public class DrawPath {
    public int penColor;
    private List<DrawPoint> list = new ArrayList<DrawPoint>();

    public void addPoint(DrawPoint point) {
        list.add(point);
    }

    public int length() {
        return list.size();
    }

    public List<DrawPoint> getList() {
        return list;
    }

    public static class DrawPoint {
        public int x;
        public int y;

        public DrawPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
