package com.cydevan.skynest;
