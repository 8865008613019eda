/*
 * Binds the views of a LessonsList screen for ButterKnife: bind looks up each required view by its
 * resource id in the source, casts it and stores it in the matching field of the target, and
 * unbind sets the same nine fields back to null. The string passed with each lookup names the
 * field and goes into the error raised when a view is missing or has the wrong type. bind has to
 * run before the fields are read, and after unbind they are null again.
 */
package com.pelsatia.arkeapp.lessons;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

public class LessonsList$$ViewBinder<T extends com.pelsatia.arkeapp.lessons.LessonsList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of lines repeats the same lookup-then-cast step; the field names must match those
    // declared in LessonsList, which are package-private so this class can assign them directly.
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.global_test, "field 'globalTestBtn'");
    target.globalTestBtn = finder.castView(view, R.id.global_test, "field 'globalTestBtn'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subjectTitle'");
    target.subjectTitle = finder.castView(view, R.id.subject, "field 'subjectTitle'");
    view = finder.findRequiredView(source, R.id.no_quarters, "field 'noQuarters'");
    target.noQuarters = finder.castView(view, R.id.no_quarters, "field 'noQuarters'");
    view = finder.findRequiredView(source, R.id.quarters, "field 'quarters'");
    target.quarters = finder.castView(view, R.id.quarters, "field 'quarters'");
    view = finder.findRequiredView(source, R.id.global_test_first_quarter, "field 'firstQuarterBtn'");
    target.firstQuarterBtn = finder.castView(view, R.id.global_test_first_quarter, "field 'firstQuarterBtn'");
    view = finder.findRequiredView(source, R.id.global_test_second_quarter, "field 'secondQuarterBtn'");
    target.secondQuarterBtn = finder.castView(view, R.id.global_test_second_quarter, "field 'secondQuarterBtn'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once they are no longer
   * bound.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.listView = null;
    target.globalTestBtn = null;
    target.subjectTitle = null;
    target.noQuarters = null;
    target.quarters = null;
    target.firstQuarterBtn = null;
    target.secondQuarterBtn = null;
    target.topBar = null;
  }
}
