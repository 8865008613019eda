/*
 * Connects the main screen's nine view fields to the views of its inflated layout, and clears them
 * again. bind looks up each id in source through the finder and casts the view to the field's
 * declared type. unbind sets the same nine fields back to null, so both methods must name the same
 * fields.
 */
package com.pelsatia.arkeapp;

import android.view.View;

import butterknife.ButterKnife;

public class ArkeApp$$ViewBinder<T extends ArkeApp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view's class does not match the field type. Any layout change for these ids must keep both
    // the id and the view class.
    view = finder.findRequiredView(source, R.id.doughnutKO, "field 'doughnutKO'");
    target.doughnutKO = finder.castView(view, R.id.doughnutKO, "field 'doughnutKO'");
    view = finder.findRequiredView(source, R.id.doughnutOK, "field 'doughnutOK'");
    target.doughnutOK = finder.castView(view, R.id.doughnutOK, "field 'doughnutOK'");
    view = finder.findRequiredView(source, R.id.percent, "field 'percentText'");
    target.percentText = finder.castView(view, R.id.percent, "field 'percentText'");
    view = finder.findRequiredView(source, R.id.score, "field 'scoreText'");
    target.scoreText = finder.castView(view, R.id.score, "field 'scoreText'");
    view = finder.findRequiredView(source, R.id.subjects, "field 'subjectsBtn'");
    target.subjectsBtn = finder.castView(view, R.id.subjects, "field 'subjectsBtn'");
    view = finder.findRequiredView(source, R.id.subjects_pir, "field 'subjectsPIRBtn'");
    target.subjectsPIRBtn = finder.castView(view, R.id.subjects_pir, "field 'subjectsPIRBtn'");
    view = finder.findRequiredView(source, R.id.pir_test, "field 'pirTestBtn'");
    target.pirTestBtn = finder.castView(view, R.id.pir_test, "field 'pirTestBtn'");
    view = finder.findRequiredView(source, R.id.group_game, "field 'groupGameBtn'");
    target.groupGameBtn = finder.castView(view, R.id.group_game, "field 'groupGameBtn'");
    view = finder.findRequiredView(source, R.id.settings, "field 'settingsBtn'");
    target.settingsBtn = finder.castView(view, R.id.settings, "field 'settingsBtn'");
  }

  @Override public void unbind(T target) {
    // After unbind, every one of these fields reads null, so no listener or method may touch them
    // after that.
    target.doughnutKO = null;
    target.doughnutOK = null;
    target.percentText = null;
    target.scoreText = null;
    target.subjectsBtn = null;
    target.subjectsPIRBtn = null;
    target.pirTestBtn = null;
    target.groupGameBtn = null;
    target.settingsBtn = null;
  }
}
