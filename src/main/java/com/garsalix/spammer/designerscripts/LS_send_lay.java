/*
 * Lays out a form. Two edit text fields span the middle 80% of the width, and a checkbox and a
 * button span the middle 60%. They are stacked with gaps of 10 dp scaled by scale. Each top after
 * the first depends on the bottom of the view above, so the statements must stay in order.
 */
package com.garsalix.spammer.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_send_lay {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
      views.get("acedittext1").vw.setLeft((int)((0.1*(width-(0)))));
     // Width is right edge minus left edge; width 1000 gives left 100 and width 800.
     views.get("acedittext1").vw.setWidth((int)((0.9*(width-(0)))-(0.1*(width-(0)))));
       views.get("acedittext2").vw.setLeft((int)((0.1*(width-(0)))));
     views.get("acedittext2").vw.setWidth((int)((0.9*(width-(0)))-(0.1*(width-(0)))));
	  views.get("acedittext1").vw.setTop((int)(0+(0.06*(height-(0)))));
           // Occupies 6% to 26% of the height; height 1000 gives top 60 and height 200.
           views.get("acedittext1").vw.setHeight((int)((0.26*(height-(0)))-(0.06*(height-(0)))));
      // acedittext2's height is not set here, so it keeps whatever height it already has.
      views.get("acedittext2").vw.setTop((int)(views.get("acedittext1").vw.getTop()+views.get("acedittext1").vw.getHeight()+(10.0*scale)+0));
views.get("accheckbox1").vw.setLeft((int)((0.2*(width-(0)))));
views.get("accheckbox1").vw.setWidth((int)((0.8*(width-(0)))-(0.2*(width-(0)))));
// Scale 2.0 adds a 20 px gap below acedittext2.
views.get("accheckbox1").vw.setTop((int)(views.get("acedittext2").vw.getTop()+views.get("acedittext2").vw.getHeight()+(10.0*scale)+0));
views.get("accheckbox1").vw.setHeight((int)((0.1*(height-(0)))));
views.get("acbutton1").vw.setLeft((int)((0.2*(width-(0)))));
views.get("acbutton1").vw.setWidth((int)((0.8*(width-(0)))-(0.2*(width-(0)))));
views.get("acbutton1").vw.setTop((int)(views.get("accheckbox1").vw.getTop()+views.get("accheckbox1").vw.getHeight()+(10.0*scale)+0));
// The button takes 14% of the height, e.g. 140 px on height 1000.
views.get("acbutton1").vw.setHeight((int)((0.14*(height-(0)))));
    }
}
