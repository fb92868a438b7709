package com.weldelio.view;

interface PagerMarker { }
