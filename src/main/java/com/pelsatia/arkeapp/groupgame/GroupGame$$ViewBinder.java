/*
 * Fills the view fields of a GroupGame activity from its layout and clears them again. bind gets a
 * ButterKnife Finder and a source to search. For each of 44 fields it finds the view with the
 * matching resource id, casts it to the field's declared type and assigns it straight onto the
 * target, which is why those fields are not private. unbind sets the same 44 fields back to null.
 * ButterKnife.bind(this) in GroupGame's onCreate reaches this binder, so it has to run after
 * setContentView has inflated the layout.
 */
package com.pelsatia.arkeapp.groupgame;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

/**
 * The type parameter lets a GroupGame subclass use this binder too. Because target is written
 * field by field, every field name used here must exist in GroupGame with a type the cast can
 * produce.
 */
public class GroupGame$$ViewBinder<T extends com.pelsatia.arkeapp.groupgame.GroupGame> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any one of these ids stops
   * binding with an error instead of leaving a null field. The quoted text names the field in that
   * error. castView likewise fails when the found view's class does not fit the field, such as a
   * TextView meeting a Button field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for each pair of lines: find by id, then cast and assign.
    view = finder.findRequiredView(source, R.id.start_image, "field 'startImg'");
    target.startImg = finder.castView(view, R.id.start_image, "field 'startImg'");
    view = finder.findRequiredView(source, R.id.start_image_background, "field 'startImageBackground'");
    target.startImageBackground = finder.castView(view, R.id.start_image_background, "field 'startImageBackground'");
    // A field name need not match its id: backBtn is bound to backStarBox and exitBtn to exit.
    view = finder.findRequiredView(source, R.id.backStarBox, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backStarBox, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.exit, "field 'exitBtn'");
    target.exitBtn = finder.castView(view, R.id.exit, "field 'exitBtn'");
    view = finder.findRequiredView(source, R.id.message, "field 'messageTxt'");
    target.messageTxt = finder.castView(view, R.id.message, "field 'messageTxt'");
    view = finder.findRequiredView(source, R.id.pin, "field 'pinTxt'");
    target.pinTxt = finder.castView(view, R.id.pin, "field 'pinTxt'");
    view = finder.findRequiredView(source, R.id.score, "field 'scoreTxt'");
    target.scoreTxt = finder.castView(view, R.id.score, "field 'scoreTxt'");
    view = finder.findRequiredView(source, R.id.square_wait, "field 'squareWait'");
    target.squareWait = finder.castView(view, R.id.square_wait, "field 'squareWait'");
    view = finder.findRequiredView(source, R.id.diamond_wait, "field 'diamondWait'");
    target.diamondWait = finder.castView(view, R.id.diamond_wait, "field 'diamondWait'");
    view = finder.findRequiredView(source, R.id.startBox, "field 'startBox'");
    target.startBox = finder.castView(view, R.id.startBox, "field 'startBox'");
    view = finder.findRequiredView(source, R.id.answers, "field 'answersLayout'");
    target.answersLayout = finder.castView(view, R.id.answers, "field 'answersLayout'");
    // These lines bind the four-answer group, which is the answers layout, the buttons answer1 to
    // answer4 and the shapes shape1 to shape4. The three-answer and two-answer groups below follow
    // the same pattern with the ids answer_3_n and shape_3_n, then answer_2_n and shape_2_n.
    view = finder.findRequiredView(source, R.id.answer1, "field 'answer1Btn'");
    target.answer1Btn = finder.castView(view, R.id.answer1, "field 'answer1Btn'");
    view = finder.findRequiredView(source, R.id.answer2, "field 'answer2Btn'");
    target.answer2Btn = finder.castView(view, R.id.answer2, "field 'answer2Btn'");
    view = finder.findRequiredView(source, R.id.answer3, "field 'answer3Btn'");
    target.answer3Btn = finder.castView(view, R.id.answer3, "field 'answer3Btn'");
    view = finder.findRequiredView(source, R.id.answer4, "field 'answer4Btn'");
    target.answer4Btn = finder.castView(view, R.id.answer4, "field 'answer4Btn'");
    view = finder.findRequiredView(source, R.id.shape1, "field 'shape1'");
    target.shape1 = finder.castView(view, R.id.shape1, "field 'shape1'");
    view = finder.findRequiredView(source, R.id.shape2, "field 'shape2'");
    target.shape2 = finder.castView(view, R.id.shape2, "field 'shape2'");
    view = finder.findRequiredView(source, R.id.shape3, "field 'shape3'");
    target.shape3 = finder.castView(view, R.id.shape3, "field 'shape3'");
    view = finder.findRequiredView(source, R.id.shape4, "field 'shape4'");
    target.shape4 = finder.castView(view, R.id.shape4, "field 'shape4'");
    view = finder.findRequiredView(source, R.id.answers_3, "field 'answers3Layout'");
    target.answers3Layout = finder.castView(view, R.id.answers_3, "field 'answers3Layout'");
    view = finder.findRequiredView(source, R.id.answer_3_1, "field 'answer31Btn'");
    target.answer31Btn = finder.castView(view, R.id.answer_3_1, "field 'answer31Btn'");
    view = finder.findRequiredView(source, R.id.answer_3_2, "field 'answer32Btn'");
    target.answer32Btn = finder.castView(view, R.id.answer_3_2, "field 'answer32Btn'");
    view = finder.findRequiredView(source, R.id.answer_3_3, "field 'answer33Btn'");
    target.answer33Btn = finder.castView(view, R.id.answer_3_3, "field 'answer33Btn'");
    view = finder.findRequiredView(source, R.id.shape_3_1, "field 'shape31'");
    target.shape31 = finder.castView(view, R.id.shape_3_1, "field 'shape31'");
    view = finder.findRequiredView(source, R.id.shape_3_2, "field 'shape32'");
    target.shape32 = finder.castView(view, R.id.shape_3_2, "field 'shape32'");
    view = finder.findRequiredView(source, R.id.shape_3_3, "field 'shape33'");
    target.shape33 = finder.castView(view, R.id.shape_3_3, "field 'shape33'");
    view = finder.findRequiredView(source, R.id.answers_2, "field 'answers2Layout'");
    target.answers2Layout = finder.castView(view, R.id.answers_2, "field 'answers2Layout'");
    view = finder.findRequiredView(source, R.id.answer_2_1, "field 'answer21Btn'");
    target.answer21Btn = finder.castView(view, R.id.answer_2_1, "field 'answer21Btn'");
    view = finder.findRequiredView(source, R.id.answer_2_2, "field 'answer22Btn'");
    target.answer22Btn = finder.castView(view, R.id.answer_2_2, "field 'answer22Btn'");
    view = finder.findRequiredView(source, R.id.shape_2_1, "field 'shape21'");
    target.shape21 = finder.castView(view, R.id.shape_2_1, "field 'shape21'");
    view = finder.findRequiredView(source, R.id.shape_2_2, "field 'shape22'");
    target.shape22 = finder.castView(view, R.id.shape_2_2, "field 'shape22'");
    // These are the charts and score text shown after each single question.
    view = finder.findRequiredView(source, R.id.doughnutKO, "field 'doughnutKO'");
    target.doughnutKO = finder.castView(view, R.id.doughnutKO, "field 'doughnutKO'");
    view = finder.findRequiredView(source, R.id.doughnutOK, "field 'doughnutOK'");
    target.doughnutOK = finder.castView(view, R.id.doughnutOK, "field 'doughnutOK'");
    view = finder.findRequiredView(source, R.id.increaseScore, "field 'increaseScore'");
    target.increaseScore = finder.castView(view, R.id.increaseScore, "field 'increaseScore'");
    // These bind the per-question results panel and then the end-of-game totals panel, whose
    // positions, totals, charts and counts follow.
    view = finder.findRequiredView(source, R.id.results, "field 'results'");
    target.results = finder.castView(view, R.id.results, "field 'results'");
    view = finder.findRequiredView(source, R.id.resultMessage, "field 'resultMessage'");
    target.resultMessage = finder.castView(view, R.id.resultMessage, "field 'resultMessage'");
    view = finder.findRequiredView(source, R.id.totalResult, "field 'totalResult'");
    target.totalResult = finder.castView(view, R.id.totalResult, "field 'totalResult'");
    view = finder.findRequiredView(source, R.id.resultPosition, "field 'resultPosition'");
    target.resultPosition = finder.castView(view, R.id.resultPosition, "field 'resultPosition'");
    view = finder.findRequiredView(source, R.id.totalScore, "field 'totalScoreTxt'");
    target.totalScoreTxt = finder.castView(view, R.id.totalScore, "field 'totalScoreTxt'");
    view = finder.findRequiredView(source, R.id.totalDoughnutKO, "field 'totalDoughnutKO'");
    target.totalDoughnutKO = finder.castView(view, R.id.totalDoughnutKO, "field 'totalDoughnutKO'");
    view = finder.findRequiredView(source, R.id.totalDoughnutOK, "field 'totalDoughnutOK'");
    target.totalDoughnutOK = finder.castView(view, R.id.totalDoughnutOK, "field 'totalDoughnutOK'");
    view = finder.findRequiredView(source, R.id.wrong, "field 'wrongAnswersTxt'");
    target.wrongAnswersTxt = finder.castView(view, R.id.wrong, "field 'wrongAnswersTxt'");
    view = finder.findRequiredView(source, R.id.right, "field 'rightAnswersTxt'");
    target.rightAnswersTxt = finder.castView(view, R.id.right, "field 'rightAnswersTxt'");
    // The OK button is the last view looked up. Its click listener is attached in
    // GroupGame.onCreate, not here.
    view = finder.findRequiredView(source, R.id.ok, "field 'okResultsBtn'");
    target.okResultsBtn = finder.castView(view, R.id.ok, "field 'okResultsBtn'");
  }

  /**
   * Dropping the references lets the views be collected. It touches only these 44 fields and not
   * listeners already set on the views. Afterwards the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.startImg = null;
    target.startImageBackground = null;
    target.backBtn = null;
    target.exitBtn = null;
    target.messageTxt = null;
    target.pinTxt = null;
    target.scoreTxt = null;
    target.squareWait = null;
    target.diamondWait = null;
    target.startBox = null;
    target.answersLayout = null;
    target.answer1Btn = null;
    target.answer2Btn = null;
    target.answer3Btn = null;
    target.answer4Btn = null;
    target.shape1 = null;
    target.shape2 = null;
    target.shape3 = null;
    target.shape4 = null;
    target.answers3Layout = null;
    target.answer31Btn = null;
    target.answer32Btn = null;
    target.answer33Btn = null;
    target.shape31 = null;
    target.shape32 = null;
    target.shape33 = null;
    target.answers2Layout = null;
    target.answer21Btn = null;
    target.answer22Btn = null;
    target.shape21 = null;
    target.shape22 = null;
    target.doughnutKO = null;
    target.doughnutOK = null;
    target.increaseScore = null;
    target.results = null;
    target.resultMessage = null;
    target.totalResult = null;
    target.resultPosition = null;
    target.totalScoreTxt = null;
    target.totalDoughnutKO = null;
    target.totalDoughnutOK = null;
    target.wrongAnswersTxt = null;
    target.rightAnswersTxt = null;
    target.okResultsBtn = null;
  }
}
