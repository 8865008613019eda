/*
 * Connects each view field of a Results screen to its widget by layout id, and clears those fields
 * again. bind looks up every view in the given source through the finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. bind has to
 * run before the target touches any of these fields.
 */
package com.pelsatia.arkeapp.results;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

public class Results$$ViewBinder<T extends Results> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the source has no view with this id, and the quoted field name
    // goes into that error message, so each id here must exist in the screen's layout.
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.ok, "field 'continueBtn'");
    target.continueBtn = finder.castView(view, R.id.ok, "field 'continueBtn'");
    view = finder.findRequiredView(source, R.id.doughnutKO, "field 'doughnutKO'");
    target.doughnutKO = finder.castView(view, R.id.doughnutKO, "field 'doughnutKO'");
    view = finder.findRequiredView(source, R.id.doughnutOK, "field 'doughnutOK'");
    target.doughnutOK = finder.castView(view, R.id.doughnutOK, "field 'doughnutOK'");
    view = finder.findRequiredView(source, R.id.score, "field 'scoreText'");
    target.scoreText = finder.castView(view, R.id.score, "field 'scoreText'");
    view = finder.findRequiredView(source, R.id.test_title, "field 'testTitleText'");
    target.testTitleText = finder.castView(view, R.id.test_title, "field 'testTitleText'");
    view = finder.findRequiredView(source, R.id.test_subtitle, "field 'testSubtitleText'");
    target.testSubtitleText = finder.castView(view, R.id.test_subtitle, "field 'testSubtitleText'");
    view = finder.findRequiredView(source, R.id.number_of_questions, "field 'numberOfQuestionsText'");
    target.numberOfQuestionsText = finder.castView(view, R.id.number_of_questions, "field 'numberOfQuestionsText'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.wrong, "field 'wrongText'");
    target.wrongText = finder.castView(view, R.id.wrong, "field 'wrongText'");
    view = finder.findRequiredView(source, R.id.right, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right, "field 'rightText'");
  }

  /**
   * Nulls the same eleven fields that bind filled, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.continueBtn = null;
    target.doughnutKO = null;
    target.doughnutOK = null;
    target.scoreText = null;
    target.testTitleText = null;
    target.testSubtitleText = null;
    target.numberOfQuestionsText = null;
    target.timeText = null;
    target.wrongText = null;
    target.rightText = null;
  }
}
