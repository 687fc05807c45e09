package com.dalvitro.iruvc.utils;

import android.graphics.Point;

/** A line segment; a Line() with null ends stands for "no line". */
public class Line {
    public Point start;
    public Point end;

    public Line() {
    }

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
