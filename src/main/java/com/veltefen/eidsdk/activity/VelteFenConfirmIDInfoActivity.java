package com.veltefen.eidsdk.activity;

/** Placeholder until its own branch lands (the integrator keeps that version). */
public class VelteFenConfirmIDInfoActivity extends BaseEidActivity {}
