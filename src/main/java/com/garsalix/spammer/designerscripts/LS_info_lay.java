/*
 * Positions the info screen's views as fractions of the given width and height. Three full-width
 * labels are stacked from 5% down, taking 30%, 10% and 13% of the height. An image is centred
 * below them, and a fourth label is pinned to the bottom 10%. Each stacked view reads its top from
 * the view above, so the statements must stay in this order.
 */
package com.garsalix.spammer.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_info_lay {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
         views.get("label1").vw.setLeft((int)(0));
     views.get("label1").vw.setWidth((int)(0 + width / 1d - (0)));
     views.get("label1").vw.setTop((int)(0+ (0.05 * (height - (0)))));
           views.get("label1").vw.setHeight((int)(0 + (0.3 * (height-(0)))));
		 
		    views.get("label2").vw.setLeft((int)(0));
     views.get("label2").vw.setWidth((int)(0 + width / 1d - (0)));
      // Starts at label1's bottom edge; height 1000 gives label1 top 50 and height 300, so
      // label2's top is 350.
      views.get("label2").vw.setTop((int)(0 + views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()));
        views.get("label2").vw.setHeight((int)(0 + (0.1 * (height-(0)))));
		 
		 
		  views.get("label3").vw.setLeft((int)(0));
     views.get("label3").vw.setWidth((int)(0 + width / 1d - (0)));
     views.get("label3").vw.setTop((int)(0 + views.get("label2").vw.getTop()+views.get("label2").vw.getHeight()));
             views.get("label3").vw.setHeight((int)(0 + (0.13 * (height-(0)))));
		   // Height is set before width because width is derived from it; height 1000 gives 200 px
		   // tall and 392 px wide.
		   views.get("imageview1").vw.setHeight((int)(0 + (0.2 * (height-(0)))));
       // fixed width-to-height ratio of the image
       views.get("imageview1").vw.setWidth((int)(views.get("imageview1").vw.getHeight() * 1.9642857142857142));
    // Centred horizontally using the width just computed.
    views.get("imageview1").vw.setLeft((int)(0+width*0.5-views.get("imageview1").vw.getWidth()/2.0));
       // Leaves a gap of 8% of the height below label3.
       views.get("imageview1").vw.setTop((int)((views.get("label3").vw.getTop()+views.get("label3").vw.getHeight()+(0.08*(height-(0))))+0));
		  
		    views.get("label4").vw.setLeft((int)(0));
     views.get("label4").vw.setWidth((int)(0 + width / 1d - (0)));
       // Placed by height alone, independent of the views stacked above.
       views.get("label4").vw.setTop((int)(0+ (0.9 * (height - (0)))));
           views.get("label4").vw.setHeight((int)(0 + (0.1 * (height-(0)))));
    }
}
