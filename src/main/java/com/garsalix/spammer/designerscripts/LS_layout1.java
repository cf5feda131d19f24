/*
 * Sizes the toolbar in dp scaled by scale: 48 in landscape, 56 in portrait and 64 when
 * getScreenSize exceeds 6.5. panel1 then fills the full width and all the height below the
 * toolbar.
 */
package com.garsalix.spammer.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layout1 {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
 if (LayoutBuilder.isPortrait()!=true) {;
 views.get("toolbar").vw.setHeight((int)((48.0*scale)+0));
} 
 else {
 views.get("toolbar").vw.setHeight((int)((56.0*scale)+0));
}
 // Runs after the orientation check, so on large screens it overrides both earlier heights.
 if (LayoutBuilder.getScreenSize()>6.5){
 views.get("toolbar").vw.setHeight((int)((64.0*scale)+0));
}
         views.get("panel1").vw.setLeft((int)(0));
     views.get("panel1").vw.setWidth((int)(0 + width / 1d - (0)));
     // Scale 2.0 in portrait gives a 112 px toolbar, so on height 1600 panel1's top is 112 and its
     // height is 1488.
     views.get("panel1").vw.setTop((int)(0 + views.get("toolbar").vw.getHeight()));
           views.get("panel1").vw.setHeight((int)(0 + height / 1d - views.get("toolbar").vw.getHeight()));
		  
    }
}
