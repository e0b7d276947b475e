/*
 * Connects a MyTimetable screen to its layout. bind looks up the return icon, the title and 42
 * numbered cell views by resource id and stores each one in the matching field of the target. It
 * also gives the return icon and every cell a click listener that forwards to the target's single
 * onClick method. unbind clears the same 44 fields again. The fields are written directly rather
 * than through setters, so they must exist on the target and be reachable from this package. Every
 * lookup is required, so the layout behind source must contain every id.
 */
package com.melvolor.swxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvolor.swxy.R;

/**
 * Generic over any MyTimetable subtype, so fields declared on MyTimetable are filled the same way
 * for a subclass instance; T is the object whose fields receive the views.
 */
public class MyTimetable$$ViewBinder<T extends MyTimetable> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target and uses its own click
    // argument, never this variable, so reassigning it between blocks does not change where
    // earlier clicks go.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description goes
    // into that error message. It names both the field and onClick because this view is used
    // twice, as a field value and as a click source.
    view = finder.findRequiredView(source, R.id.iv_return_id, "field 'ivReturnId' and method 'onClick'");
    // castView converts the found View to the field's declared type, ImageView here. A layout that
    // gives this id to another widget type fails at this point, again reported under the field's
    // name.
    target.ivReturnId = finder.castView(view, R.id.iv_return_id, "field 'ivReturnId'");
    // The debouncing listener suppresses repeated clicks arriving in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself. All 43 listeners call the same method, so the target's
        // onClick must tell the return icon and the cells apart by p0's id.
        target.onClick(p0);
      }
    });
    // The title is only looked up and stored. No click listener is attached, which is why its
    // description mentions the field alone.
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tvTitleId'");
    target.tvTitleId = finder.castView(view, R.id.tv_title_id, "field 'tvTitleId'");
    // Cell 1 starts the run of 42 cells. Each is handled like the return icon: a required lookup,
    // a cast to TextView, then a debounced listener into target.onClick.
    view = finder.findRequiredView(source, R.id.tv_1_id, "field 'tv1Id' and method 'onClick'");
    // Every cell is cast to TextView, matching the TextView fields on MyTimetable. Changing a
    // cell's widget type in the layout also requires changing the field type.
    target.tv1Id = finder.castView(view, R.id.tv_1_id, "field 'tv1Id'");
    // These anonymous listeners keep a reference to target for as long as the view holds them,
    // independent of the fields cleared in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2_id, "field 'tv2Id' and method 'onClick'");
    target.tv2Id = finder.castView(view, R.id.tv_2_id, "field 'tv2Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3_id, "field 'tv3Id' and method 'onClick'");
    target.tv3Id = finder.castView(view, R.id.tv_3_id, "field 'tv3Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_4_id, "field 'tv4Id' and method 'onClick'");
    target.tv4Id = finder.castView(view, R.id.tv_4_id, "field 'tv4Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_5_id, "field 'tv5Id' and method 'onClick'");
    target.tv5Id = finder.castView(view, R.id.tv_5_id, "field 'tv5Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_6_id, "field 'tv6Id' and method 'onClick'");
    target.tv6Id = finder.castView(view, R.id.tv_6_id, "field 'tv6Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_7_id, "field 'tv7Id' and method 'onClick'");
    target.tv7Id = finder.castView(view, R.id.tv_7_id, "field 'tv7Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_8_id, "field 'tv8Id' and method 'onClick'");
    target.tv8Id = finder.castView(view, R.id.tv_8_id, "field 'tv8Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_9_id, "field 'tv9Id' and method 'onClick'");
    target.tv9Id = finder.castView(view, R.id.tv_9_id, "field 'tv9Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From cell 10 onward the ids and field names gain a second digit, but the pattern and the
    // forwarding are unchanged. The cell number exists here only in the id and the field name; the
    // target's onClick turns the id back into a number.
    view = finder.findRequiredView(source, R.id.tv_10_id, "field 'tv10Id' and method 'onClick'");
    target.tv10Id = finder.castView(view, R.id.tv_10_id, "field 'tv10Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_11_id, "field 'tv11Id' and method 'onClick'");
    target.tv11Id = finder.castView(view, R.id.tv_11_id, "field 'tv11Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_12_id, "field 'tv12Id' and method 'onClick'");
    target.tv12Id = finder.castView(view, R.id.tv_12_id, "field 'tv12Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_13_id, "field 'tv13Id' and method 'onClick'");
    target.tv13Id = finder.castView(view, R.id.tv_13_id, "field 'tv13Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_14_id, "field 'tv14Id' and method 'onClick'");
    target.tv14Id = finder.castView(view, R.id.tv_14_id, "field 'tv14Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_15_id, "field 'tv15Id' and method 'onClick'");
    target.tv15Id = finder.castView(view, R.id.tv_15_id, "field 'tv15Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_16_id, "field 'tv16Id' and method 'onClick'");
    target.tv16Id = finder.castView(view, R.id.tv_16_id, "field 'tv16Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_17_id, "field 'tv17Id' and method 'onClick'");
    target.tv17Id = finder.castView(view, R.id.tv_17_id, "field 'tv17Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_18_id, "field 'tv18Id' and method 'onClick'");
    target.tv18Id = finder.castView(view, R.id.tv_18_id, "field 'tv18Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_19_id, "field 'tv19Id' and method 'onClick'");
    target.tv19Id = finder.castView(view, R.id.tv_19_id, "field 'tv19Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_20_id, "field 'tv20Id' and method 'onClick'");
    target.tv20Id = finder.castView(view, R.id.tv_20_id, "field 'tv20Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Because every cell lookup is required, the layout must define tv_1_id through tv_42_id.
    // Removing a cell from the layout means removing its block here, its line in unbind, its field
    // and its onClick case together.
    view = finder.findRequiredView(source, R.id.tv_21_id, "field 'tv21Id' and method 'onClick'");
    target.tv21Id = finder.castView(view, R.id.tv_21_id, "field 'tv21Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_22_id, "field 'tv22Id' and method 'onClick'");
    target.tv22Id = finder.castView(view, R.id.tv_22_id, "field 'tv22Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_23_id, "field 'tv23Id' and method 'onClick'");
    target.tv23Id = finder.castView(view, R.id.tv_23_id, "field 'tv23Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_24_id, "field 'tv24Id' and method 'onClick'");
    target.tv24Id = finder.castView(view, R.id.tv_24_id, "field 'tv24Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_25_id, "field 'tv25Id' and method 'onClick'");
    target.tv25Id = finder.castView(view, R.id.tv_25_id, "field 'tv25Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_26_id, "field 'tv26Id' and method 'onClick'");
    target.tv26Id = finder.castView(view, R.id.tv_26_id, "field 'tv26Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_27_id, "field 'tv27Id' and method 'onClick'");
    target.tv27Id = finder.castView(view, R.id.tv_27_id, "field 'tv27Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_28_id, "field 'tv28Id' and method 'onClick'");
    target.tv28Id = finder.castView(view, R.id.tv_28_id, "field 'tv28Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_29_id, "field 'tv29Id' and method 'onClick'");
    target.tv29Id = finder.castView(view, R.id.tv_29_id, "field 'tv29Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_30_id, "field 'tv30Id' and method 'onClick'");
    target.tv30Id = finder.castView(view, R.id.tv_30_id, "field 'tv30Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_31_id, "field 'tv31Id' and method 'onClick'");
    target.tv31Id = finder.castView(view, R.id.tv_31_id, "field 'tv31Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_32_id, "field 'tv32Id' and method 'onClick'");
    target.tv32Id = finder.castView(view, R.id.tv_32_id, "field 'tv32Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_33_id, "field 'tv33Id' and method 'onClick'");
    target.tv33Id = finder.castView(view, R.id.tv_33_id, "field 'tv33Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_34_id, "field 'tv34Id' and method 'onClick'");
    target.tv34Id = finder.castView(view, R.id.tv_34_id, "field 'tv34Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_35_id, "field 'tv35Id' and method 'onClick'");
    target.tv35Id = finder.castView(view, R.id.tv_35_id, "field 'tv35Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_36_id, "field 'tv36Id' and method 'onClick'");
    target.tv36Id = finder.castView(view, R.id.tv_36_id, "field 'tv36Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_37_id, "field 'tv37Id' and method 'onClick'");
    target.tv37Id = finder.castView(view, R.id.tv_37_id, "field 'tv37Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_38_id, "field 'tv38Id' and method 'onClick'");
    target.tv38Id = finder.castView(view, R.id.tv_38_id, "field 'tv38Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_39_id, "field 'tv39Id' and method 'onClick'");
    target.tv39Id = finder.castView(view, R.id.tv_39_id, "field 'tv39Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_40_id, "field 'tv40Id' and method 'onClick'");
    target.tv40Id = finder.castView(view, R.id.tv_40_id, "field 'tv40Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_41_id, "field 'tv41Id' and method 'onClick'");
    target.tv41Id = finder.castView(view, R.id.tv_41_id, "field 'tv41Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cell 42 is the last view bound. Once this block finishes, every field written by bind is
    // non-null and every click source has its listener.
    view = finder.findRequiredView(source, R.id.tv_42_id, "field 'tv42Id' and method 'onClick'");
    target.tv42Id = finder.castView(view, R.id.tv_42_id, "field 'tv42Id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the field assignments of bind for all 44 fields, so the target stops referencing the
   * views. It does not remove the views' click listeners, so a click that still arrives calls
   * onClick while the fields are null.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound. The order carries no meaning here,
    // since nothing reads the fields between these assignments.
    target.ivReturnId = null;
    target.tvTitleId = null;
    // tv1Id through tv42Id are each reset. A field added to bind needs a matching line here, or
    // the target keeps holding its view after unbind.
    target.tv1Id = null;
    target.tv2Id = null;
    target.tv3Id = null;
    target.tv4Id = null;
    target.tv5Id = null;
    target.tv6Id = null;
    target.tv7Id = null;
    target.tv8Id = null;
    target.tv9Id = null;
    target.tv10Id = null;
    target.tv11Id = null;
    target.tv12Id = null;
    target.tv13Id = null;
    target.tv14Id = null;
    target.tv15Id = null;
    target.tv16Id = null;
    target.tv17Id = null;
    target.tv18Id = null;
    target.tv19Id = null;
    target.tv20Id = null;
    target.tv21Id = null;
    target.tv22Id = null;
    target.tv23Id = null;
    target.tv24Id = null;
    target.tv25Id = null;
    target.tv26Id = null;
    target.tv27Id = null;
    target.tv28Id = null;
    target.tv29Id = null;
    target.tv30Id = null;
    target.tv31Id = null;
    target.tv32Id = null;
    target.tv33Id = null;
    target.tv34Id = null;
    target.tv35Id = null;
    target.tv36Id = null;
    target.tv37Id = null;
    target.tv38Id = null;
    target.tv39Id = null;
    target.tv40Id = null;
    target.tv41Id = null;
    target.tv42Id = null;
  }
}
