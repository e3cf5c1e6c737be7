/*
 * Renders measurement data on a SurfaceView from a dedicated render thread: color-mapped grid
 * images, spectrum curves, PRPD point clouds, bar charts, waveforms, and camera frames with a grid
 * overlaid. Public input and FrameData methods pack their arguments into a drawData record, append
 * it to dataList under lock and signal cond. run() takes the newest record, locks the surface
 * canvas, dispatches on data_type to a draw method and posts the canvas. The draw methods share
 * mCanvas, mPaint, draw_rect and the reusable gridImg bitmap with its pixel buffer, and several
 * publish rendered bitmaps to CommonSetting_static. The surface callbacks start the thread, record
 * the size and stop the thread, in that order.
 */
package com.ralsarel.micArrSDKDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralsarel.new2025sheng_External_EN_ACI.camera.CombinePic;
import com.ralsarel.new2025sheng_External_EN_ACI.common.ArrayRangeUtil;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.Nv21ToBitmap;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.SdkSettingShare;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The view is both its own SurfaceHolder callback and the Runnable of its render thread, so
 * callers and drawing meet only through dataList, lock and cond.
 */
public class realview extends SurfaceView implements SurfaceHolder.Callback,Runnable
{
    private SurfaceHolder mSurfaceHolder;
    /**
     * Valid only between lockCanvas and unlockCanvasAndPost inside run(); the draw methods read
     * this field instead of taking a canvas, so they only work when called from the render thread.
     */
    private Canvas mCanvas;
    /**
     * Set before the thread starts and cleared under lock in surfaceDestroyed; run() re-checks it
     * on every pass and before each wait.
     */
    private boolean mIsDrawing;
    private Thread mDrawThread;
    /**
     * lock guards dataList and the shutdown write of mIsDrawing; cond is signalled on every
     * enqueue and on shutdown, so the waiting render thread always wakes for either.
     */
    ReentrantLock lock = new ReentrantLock();
    Condition cond = lock.newCondition();
    /**
     * Surface size from surfaceChanged; it stays 0 until then, and run() discards records while
     * either value is 0 or less.
     */
    int draw_rect_w;
    int draw_rect_h;
    /**
     * Size of the gridImg last allocated; any grid drawer that sees a different size reallocates
     * gridImg and gridImgColors before filling them.
     */
    int gridImgWidthLast = 0;int gridImgHeightLast = 0;
    Bitmap gridImg;
    /**
     * gridImgColorSize is the pixel count kept by all grid methods together with
     * gridImgWidthLast and gridImgHeightLast.
     */
    int gridImgColorSize = 0;
    /**
     * ARGB pixel buffer in row-major order, filled per frame and copied into gridImg with
     * setPixels.
     */
    int[] gridImgColors;
    /**
     * Segment endpoint buffer shared by drawWave2 and drawWave3, allocated on first use with
     * 4*(wavShowNum-1) floats and reused by later frames at that size.
     */
    float[] wavPts = null;
    /**
     * Time in ms of the last drawGridImage frame that carried sources; it is reset to 0 when the
     * bitmap is recreated, so the next frame counts as stale and clears.
     */
    long gridImageUpdateTime;
    /**
     * Running counter copied into each PRPD record's cnt.
     */
    int input_cnt=0;
    /**
     * Pending records: producers append, and the render thread keeps only the last one and drops
     * the rest.
     */
    List<drawData> dataList = new ArrayList<>();
    Nv21ToBitmap ToBitmapFunc = null;
    String Tag = "cccc731";
    SdkSettingShare share = null;
    private float currentX = 0;
    private float currentY = 0;
    private float NowcurrentX = 0;
    private float NowcurrentY = 0;

    /**
     * Both shorter constructors chain to the three-argument form, so the setup runs exactly once
     * per instance.
     */
    public realview(Context context)
    {
        this(context,null);
    }
    public realview(Context context, AttributeSet attrs)
    {
        this(context,attrs,0);
    }

    public realview(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        // mPaint has a field initializer further down; field initializers run before the
        // constructor body, so it is already non-null here.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5f);

        // draw_rect must exist before surfaceChanged calls set on it.
        draw_rect = new Rect();
        initView();
        ToBitmapFunc = new Nv21ToBitmap(context);
        share = new SdkSettingShare();
    }

    private void initView()
    {
        mSurfaceHolder = getHolder();
        // Registering this view as the callback is what makes surfaceCreated, surfaceChanged and
        // surfaceDestroyed run.
        mSurfaceHolder.addCallback(this);
        setFocusable(true);
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The flag is set before start() so the new thread's first loop check sees true; each
        // created surface gets a fresh thread.
        mIsDrawing = true;
        mDrawThread = new Thread(this);
        mDrawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // The size is stored before the record is queued, so run() does not skip the record that
        // follows.
        draw_rect_w = width;
        draw_rect_h = height;
        draw_rect.set(0,0,width,height);
        drawData data = new drawData();
        // -1 matches no branch in run(), so it reaches the final else and paints the new surface
        // white as its first frame.
        data.data_type = -1;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void setNowcurrentX(Float NowcurrentX) {
        this.NowcurrentX = NowcurrentX;
    }

    public void setNowcurrentY(Float NowcurrentY) {
        this.NowcurrentY = NowcurrentY;
    }

    /**
     * currentX and currentY are where Canvas_Coordinate draws its cross.
     */
    public void setCurrentX(Float currentX) {
        this.currentX = currentX;
    }

    public void setCurrentY(Float currentY) {
        this.currentY = currentY;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Content does not come from onDraw; all drawing goes through the holder's canvas in
        // run().
        super.onDraw(canvas);
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The render thread is woken and waited for, so it no longer touches the surface when this
        // returns and a new surface gets the only render thread.
        lock.lock();
        mIsDrawing = false;
        cond.signal();
        lock.unlock();
        try {mDrawThread.join();} catch (InterruptedException e) {Thread.currentThread().interrupt();}
    }
    @Override
    public void run()
    {
        // surfaceDestroyed clears the flag and signals, so the loop exits after the current pass.
        while (mIsDrawing)
        {
            drawData data = null;
            boolean isEmpty;
            lock.lock();
            isEmpty = dataList.isEmpty();
            if(!isEmpty)
            {
                // only the newest queued frame is drawn, the older ones are dropped
                data = dataList.remove(dataList.size() - 1);
                dataList.clear();
            }
            // Both the emptiness and the flag are checked under the same lock that
            // surfaceDestroyed holds while clearing the flag, so a shutdown signal cannot slip in
            // between the check and await.
            if(isEmpty && mIsDrawing)
            {
                try {cond.await();} catch (InterruptedException e) {throw new RuntimeException(e);}
            }
            lock.unlock();
            // After a wait the loop starts over to re-check the flag and then take the record that
            // woke it.
            if(isEmpty) continue;
            // Records that arrive before surfaceChanged has supplied a size are logged and
            // dropped.
            if(draw_rect_w<=0 || draw_rect_h<=0)
            {
                Log.e("surfaceview",String.format("data_type:%d skip",data.data_type));
                continue;
            }
            try
            {
                // lockCanvas can return null; the draw call then throws, the catch below logs it
                // and nothing is posted. Any exception inside a draw method is logged the same
                // way, and the canvas is still posted with whatever was drawn so far.
                mCanvas = mSurfaceHolder.lockCanvas();
                // data_type selects the drawer: the fixed-type input methods set 1 to 7, 11 and 12
                // themselves, while inputData and both FrameData overloads pass the caller's code
                // through, for example 0, 8, 9, 10 or 13.
                if(data.data_type==0)//grid
                {
                    drawGrid(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight);
                }
                else if(data.data_type==1)//input_type=1,fft,fft_fre_amp,fft_f_a_show_max,fft_f_a_show_min
                {
                    drawFft(data.fft,data.fftMax,data.fftMin,data.fftShowMax,data.fftShowMin);
                }
                else if(data.data_type==2)//input_type=2,prpd
                {
                    drawPrpd(data.prpdX,data.prpdY,data.prpdYMax,data.prpdYMin);
                }
                else if(data.data_type==3)//input_type=3,rms
                {
                    drawRms(data.rms,data.rmsShowMax);
                }
                else if(data.data_type==4)//input_type=4,wave_before
                {
                    drawWave(data.wav,data.wavMax);
                }
                else if(data.data_type==5)//wave_after
                {
                    drawWave2(data.wavs,data.wavMaxs,data.wavShowNum);
                }
                else if(data.data_type==6)//wave_after
                {
                    drawWave3(data.wavs,data.wavMaxs,data.wavShowNum,data.wavShowStart);
                }
                else if(data.data_type==7)//grid fft
                {
                    drawfft_stft(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight,
                            data.fft, data.fftMax, data.fftMin, data.fftShowMax, data.fftShowMin);
                }
                else if(data.data_type==8)//frame grid
                {
                    // Type 8 uses the byte[] overload of drawGridFrame (NV21 frame) and type 10
                    // below uses the Bitmap overload; Java picks the overload from the static type
                    // of frameData or frameImage.
                    drawGridFrame(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight, data.data_type,data.frameData);
                }else if(data.data_type==9){
                    // Type 9 puts something on the canvas only when frameData is non-null, because
                    // drawGrid_sdk draws nothing without a frame.
                    drawGrid_sdk(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight,data.sourceCoordX, data.sourceCoordY,data.frameData);
                    mSurfaceHolder.getSurfaceFrame();
                }
                else if(data.data_type==10)//frame grid
                {
                    drawGridFrame(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight,data.data_type,data.frameImage);
                    mSurfaceHolder.getSurfaceFrame();
                } else if (data.data_type == 11) {
                    drawFft_custom(data.fft, data.fftFreqSelectMax, data.fftFreqSelectMin, data.fftShowMax, data.fftShowMin, data.fftFreqStart, data.fftFreqDelta);
                    mSurfaceHolder.getSurfaceFrame();
                } else if (data.data_type == 12) {
                    drawGridImage(data.gridImage, data.gridImageWidth, data.gridImageHeight,
                            data.gridWidth, data.gridHeight,data.frameData,data.sourceCoordX,data.sourceCoordY);
                    mSurfaceHolder.getSurfaceFrame();
                }
                else if(data.data_type==13){
                    // Type 13 ignores the grid fields and shows only the rotated camera frame.
                    drawGrid_sdk_noSPL(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight,data.sourceCoordX, data.sourceCoordY,data.frameData);
                    mSurfaceHolder.getSurfaceFrame();
                }
                else
                {
                    mCanvas.drawColor(Color.WHITE);
                }
            }
            catch(Exception e){ Log.e("surfaceview", "draw failed", e); }
            finally
            {
                // The canvas is posted even after a draw exception, so the surface is unlocked for
                // the next lockCanvas; errors from posting are ignored.
                if(mCanvas != null)
                {
                    try
                    {
                        mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                    }
                    catch(Exception e){}
                }
            }
        }
    }
    /**
     * Queues a grid plus compressed-image frame record with the caller's data_type, such as 9 or
     * 13; arrays are stored by reference, so the caller must not overwrite them before they are
     * drawn.
     */
    public void FrameData(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth,
                          int gridHeight, int data_type, float[] sourceCoordX, float[] sourceCoordY, byte[] frameData)
    {
        drawData data = new drawData();
        data.data_type=data_type;
        data.gridSpl=gridSpl;
        data.gridSplMax=gridSplMax;
        data.gridSplMin=gridSplMin;
        data.gridWidth=gridWidth;
        data.gridHeight=gridHeight;
        data.sourceCoordX=sourceCoordX;
        data.sourceCoordY=sourceCoordY;
        data.frameData=frameData;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * Queues a type 12 record in which gridImage is a small kernel of gridImageWidth by
     * gridImageHeight, stamped onto a gridWidth by gridHeight grid at each source coordinate.
     */
    public void inputGridImage(float[] gridImage, int gridImageWidth, int gridImageHeight,
                               int gridWidth, int gridHeight, byte[] frameData,float[] sourceCoordX,float[] sourceCoordY) {
        drawData data = new drawData();
        data.data_type = 12;
        data.gridImage = gridImage;
        data.gridImageWidth = gridImageWidth;
        data.gridImageHeight = gridImageHeight;
        data.gridWidth = gridWidth;
        data.gridHeight = gridHeight;
        data.frameData = frameData;
        data.sourceCoordX=sourceCoordX;
        data.sourceCoordY=sourceCoordY;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * Queues a grid record with an already decoded camera Bitmap, which drawGridFrame uses for
     * type 10.
     */
    public void FrameData(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth,
                          int gridHeight, int data_type,Bitmap frameImage)
    {
        drawData data = new drawData();
        data.data_type=data_type;
        data.gridSpl=gridSpl;
        data.gridSplMax=gridSplMax;
        data.gridSplMin=gridSplMin;
        data.gridWidth=gridWidth;
        data.gridHeight=gridHeight;
        data.frameImage=frameImage;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * Queues a grid-only record; with data_type 0 it is drawn opaque by drawGrid.
     */
    public void inputData(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight, int data_type)//SPL图
    {
        drawData data = new drawData();
        data.data_type=data_type;
        data.gridSpl=gridSpl;
        data.gridSplMax=gridSplMax;
        data.gridSplMin=gridSplMin;
        data.gridWidth=gridWidth;
        data.gridHeight=gridHeight;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * Queues a type 7 record carrying both a grid and a spectrum, which drawfft_stft merges into
     * one picture.
     */
    public void inputfft_stft(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight, float[] fft,
                              float fftMax, float fftMin, float fftShowMax, float fftShowMin)
    {
        drawData data = new drawData();
        data.data_type=7;
        data.gridSpl=gridSpl;
        data.gridSplMax=gridSplMax;
        data.gridSplMin=gridSplMin;
        data.gridWidth=gridWidth;
        data.gridHeight=gridHeight;
        data.fft= fft;
        data.fftMax = fftMax;
        data.fftMin = fftMin;
        data.fftShowMax = fftShowMax;
        data.fftShowMin = fftShowMin;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * drawFft scales the curve by fftShowMin and fftShowMax; fftMax and fftMin are carried in the
     * record but do not change the curve.
     */
    public void inputFft(float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin)//频谱图
    {
        drawData data = new drawData();
        data.data_type=1;
        data.fft = fft;
        data.fftMax = fftMax;
        data.fftMin = fftMin;
        data.fftShowMax = fftShowMax;
        data.fftShowMin = fftShowMin;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    // 抽取fft图上的一部分，并拉伸到全屏
    public void inputFft_custom(float[] fft, float fftMax, float fftMin, float fftFreqStart, float fftFreqDelta, int fftFreqSelectMin, int fftFreqSelectMax)
    {
        drawData data = new drawData();
        data.data_type = 11;
        data.fft = fft;
        data.fftMax = fftMax;
        data.fftMin = fftMin;
        data.fftFreqStart = fftFreqStart;
        data.fftFreqDelta = fftFreqDelta;
        data.fftFreqSelectMin = fftFreqSelectMin;
        data.fftFreqSelectMax = fftFreqSelectMax;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputPrpd(float[] prpdX, float[] prpdY, float prpdYMax, float prpdYMin)//PRPD图
    {
        drawData data = new drawData();
        data.data_type=2;
        data.prpdX = prpdX;
        data.prpdY = prpdY;
        data.prpdYMax = prpdYMax;
        data.prpdYMin = prpdYMin;
        // Each PRPD record gets the next sequence number.
        data.cnt = input_cnt++;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * Queues one bar per rms entry, scaled so rmsShowMax reaches the top.
     */
    public void inputRms(float[] rms, float rmsShowMax)//最大值图
    {
        drawData data = new drawData();
        data.data_type=3;
        data.rms = rms;
        data.rmsShowMax = rmsShowMax;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    /**
     * Queues a single waveform scaled symmetrically to plus and minus wavMax.
     */
    public void inputWave(float[] wav, float wavMax)//波形信号（前）
    {
        drawData data = new drawData();
        data.data_type=4;
        data.wav = wav;
        data.wavMax = wavMax;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * Queues a list of sample blocks; drawWave2 shows the newest wavShowNum samples right-aligned.
     */
    public void inputWave2(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum)//波形信号（后）
    {
        drawData data = new drawData();
        data.data_type=5;
        data.wavs = wavs;
        data.wavMaxs = wavMaxs;
        data.wavShowNum = wavShowNum;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }
    /**
     * drawWave3 skips the first wavShowStart samples counted across all blocks, then shows the
     * next wavShowNum samples left to right.
     */
    public void inputWave3(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum, int wavShowStart)//波形信号（后）
    {
        drawData data = new drawData();
        data.data_type=6;
        data.wavs = wavs;
        data.wavMaxs = wavMaxs;
        data.wavShowNum = wavShowNum;
        data.wavShowStart = wavShowStart;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    /**
     * Fills the area under the spectrum on black: the path starts at the bottom-left, has one
     * vertex per bin, and closes back along the bottom. The same path also goes to
     * CombinePicFunc_fft, and its result is stored in CommonSetting_static.Prpd_CombinePic.
     */
    public void drawFft(float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin)
    {
        int w = draw_rect_w;
        int h = draw_rect_h;
        mCanvas.drawColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth((float)1.0);
        mPaint.setStyle(Paint.Style.FILL);;
        int w2 = w-1;
        int h2 = h-1;
        Path path = new Path();
        int len = fft.length;
        float ShowDiff = fftShowMax - fftShowMin;
        path.moveTo(0,h2);
        path.lineTo(0,h2);

        for(int i=0;i<len;i++)
        {
            // x spreads the bins evenly over w-1, which needs at least two bins; y is inverted so
            // fftShowMax is at the top, e.g. h2=100, show range 0..100, fft[i]=25 gives y=75.
            path.lineTo((float) (1.0*i/(len-1)*w2), (float) h2 * (1-(fft[i]-fftShowMin)/ShowDiff));
        }

        path.lineTo((float) (w2), h2);
        path.lineTo(10, h2);
        path.close();
        CommonSetting_static.Prpd_CombinePic = CombinePic.Companion.CombinePicFunc_fft(path, mPaint, mCanvas.getWidth(), mCanvas.getHeight());
        mCanvas.drawPath(path, mPaint);
    }

    public void drawFft_custom(float[] fft, int fftFreqSelectMax, int fftFreqSelectMin, float fftShowMax, float fftShowMin, float fftFreqStart, float fftFreqDelta)
    {
        int w = draw_rect_w;
        int h = draw_rect_h;
        mCanvas.drawColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth((float)1.0);
        mPaint.setStyle(Paint.Style.FILL);;
        int w2 = w-1;
        int h2 = h-1;
        Path path = new Path();
        // Selection bounds become bin indices as bound*1000/fftFreqDelta minus fftFreqStart, e.g.
        // fftFreqSelectMin=2, fftFreqDelta=50, fftFreqStart=0 gives start=40.
        int start = (int) (fftFreqSelectMin * 1000 / fftFreqDelta - fftFreqStart);
        int end = (int) (fftFreqSelectMax * 1000 / fftFreqDelta - fftFreqStart);
        int len = end - start;

        // The scale comes from the min and max of the selected bins, not from the record's
        // fftShowMax and fftShowMin.
        ArrayRangeUtil.MinMaxResult minMaxResult = ArrayRangeUtil.Companion.findMinMaxInRange(fft, start, end);
        float max = minMaxResult.getMax();
        // Flooring the peak at 80 keeps a quiet range from being stretched to full height, e.g.
        // values 10..30 give a diff of 70, and 30 lands at 20/70 of the height.
        if (max < 80) {
            max = 80;
        }
        float FftShowDiff = max - minMaxResult.getMin();
        path.moveTo(0,h2);
        path.lineTo(0,h2);
        for(int i=0;i<len;i++) {
            // y is not inverted here: the range minimum lands on y=0 and larger values lie lower,
            // and the path then closes through the top corners.
            path.lineTo((float)(1.0*i/(len-1))*w2, (fft[start + i] - minMaxResult.getMin()) / FftShowDiff * h2);
        }
        path.lineTo((float) (w2), 0);
        path.lineTo(0, 0);
        path.close();
        Log.d("ccLLvv", "拍照为true执行");
        CommonSetting_static.Prpd_CombinePic = CombinePic.Companion.CombinePicFunc_fft(path, mPaint, mCanvas.getWidth(), mCanvas.getHeight());
        mCanvas.drawPath(path, mPaint);
    }

    /**
     * Draws vertical blue bars on white, each from the bottom edge up to its value.
     */
    public void drawRms(float[] rms, float rmsShowMax)
    {
        int w = draw_rect_w;
        int h = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth((float)4.0);
        int w2 = w-1;
        int h2 = h-1;
        int len = rms.length;
        float [] linePt=new float[4*len];
        for (int i=0;i<len;i++)
        {
            // Bar i sits at (i+1)/(len+1) of the width, leaving a gap at both ends, e.g. len=3 and
            // w2=400 give x=100, 200, 300; rms equal to rmsShowMax reaches y=0.
            float x1=(float) (1.0*(i+1)/(len+1)*w2);
            float y1=(float)(h2*(1 - (rms[i]-0)/rmsShowMax));
            linePt[4 * i] = x1;
            linePt[4 * i + 1] = y1;
            linePt[4 * i + 2] = x1;
            linePt[4 * i + 3] = h2;
        }
        mCanvas.drawLines(linePt, mPaint);
    }

    /**
     * Draws one waveform as a connected polyline through drawLines, with zero at mid-height and
     * plus or minus wavMax at the edges.
     */
    public void drawWave(float[] wav, float wavMax)
    {
        int w = draw_rect_w;
        int h = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth((float)1.0);
        int w2 = w-1;
        int h2 = h-1;
        int len = wav.length;
        float wavShowMax = wavMax;
        float wavShowMin = -wavMax;
        float wavShowDiff = wavShowMax - wavShowMin;
        // drawLines takes 4 floats per segment, and len points make len-1 segments; each inner
        // point is written twice, as the end of one segment and the start of the next.
        float [] linePt = new float[4*(len-1)];
        for (int i=0;i<len;i++)
        {
            // Sample i is placed at i/len of the width, so the last sample falls short of the
            // right edge by one step.
            float x1=(float)(1.0*i/len*w2);
            float y1=(float) (h2 * (1 - (wav[i] - wavShowMin) / wavShowDiff));
            if(i==0) {
                linePt[0] = x1;
                linePt[1] = y1;
            }else if(i==len-1) {
                // Point i starts at 4i-2, e.g. len=3: i=0 fills slots 0-1, i=1 fills 2-5, i=2
                // fills 6-7.
                int ptsind = 4*i-2;
                linePt[ptsind] = x1;
                linePt[ptsind + 1] = y1;
            }else{
                int ptsind = 4*i-2;
                linePt[ptsind] = x1;
                linePt[ptsind + 1] = y1;
                linePt[ptsind + 2] = x1;
                linePt[ptsind + 3] = y1;
            }
        }
        mCanvas.drawLines(linePt, mPaint);
    }
    /**
     * Shows the newest wavShowNum samples across all blocks, right-aligned at wavShowNum-1 equal
     * steps, and pads any unfilled left part with a flat midline.
     */
    public void drawWave2(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum)
    {
        int w = draw_rect_w;
        int h = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth((float)1.0);
        int w2 = w-1;
        int h2 = h-1;
        int group_cnt = wavs.size();
        float wavMax = 0;
        // The scale is the largest wavMaxs entry, or 0 when there is none and every entry is 0 or
        // less, so all blocks share one vertical scale.
        for(int i=0;i<group_cnt;i++)
        {
            if(wavMax<wavMaxs.get(i)) wavMax = wavMaxs.get(i);
        }
        int wavShowNum2 = wavShowNum-1;
        float xdiff = (float)(w2*1.0/wavShowNum2);
        float wavShowMax = wavMax;
        float wavShowMin = -wavMax;
        float wavShowDiff = wavShowMax - wavShowMin;
        int wav_pos = wavShowNum2;
        if(wavPts==null) wavPts =new float[4*wavShowNum2];
        // newest samples are placed at the right edge, walking backwards
        for(int g=group_cnt-1;g>=0 && wav_pos>=0;g--) {
            float[] wav = wavs.get(g);
            int len = wav.length;
            // wav_pos falls by one per sample placed, and filling stops at position 0; e.g.
            // wavShowNum=5 with one block of 3 samples fills positions 4, 3 and 2 and leaves
            // wav_pos at 1.
            for(int i=len-1;i>=0 && wav_pos>=0;i--,wav_pos--)
            {
                float x1 = (float) (xdiff * wav_pos);
                float y1=(float) (h2 * (1 - (wav[i] - wavShowMin) / wavShowDiff));
                // The endpoint layout is the same as in drawWave: position p occupies slots 4p-2
                // onward, and both ends are written once.
                if(wav_pos==0) {
                    wavPts[0] = x1;
                    wavPts[1] = y1;
                }else if(wav_pos==wavShowNum2){
                    int wavPtsInd = 4*wav_pos-2;
                    wavPts[wavPtsInd] = x1;
                    wavPts[wavPtsInd + 1] = y1;
                }else{
                    int wavPtsInd = 4*wav_pos-2;
                    wavPts[wavPtsInd] = x1;
                    wavPts[wavPtsInd + 1] = y1;
                    wavPts[wavPtsInd + 2] = x1;
                    wavPts[wavPtsInd + 3] = y1;
                }
            }
        }
        // fill the remaining left part with the midline
        for(int ii=0;ii<=wav_pos;ii++)
        {
            float x1 = (float) (xdiff * ii);
            // Integer division, so the midline is at h2/2 rounded down.
            float y1 = h2/2;
            if(ii==0) {
                wavPts[0] = x1;
                wavPts[1] = y1;
            }else if(ii==wavShowNum2){
                int wavPtsInd = 4*ii-2;
                wavPts[wavPtsInd] = x1;
                wavPts[wavPtsInd + 1] = y1;
            }else{
                int wavPtsInd = 4*ii-2;
                wavPts[wavPtsInd] = x1;
                wavPts[wavPtsInd + 1] = y1;
                wavPts[wavPtsInd + 2] = x1;
                wavPts[wavPtsInd + 3] = y1;
            }
        }
        mCanvas.drawLines(wavPts, mPaint);
    }

    /**
     * Shows the samples after the first wavShowStart samples (counted across all blocks) left to
     * right, with the same scaling and endpoint layout as drawWave2.
     */
    public void drawWave3(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum, int wavShowStart)
    {
        int w = draw_rect_w;
        int h = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth((float)1.0);
        int w2 = w-1;
        int h2 = h-1;
        int group_cnt = wavs.size();
        float wavMax = 0;
        for(int i=0;i<group_cnt;i++)
        {
            if(wavMax<wavMaxs.get(i)) wavMax = wavMaxs.get(i);
        }
        int wavShowNum2 = wavShowNum-1;
        float xdiff = (float)(w2*1.0/wavShowNum2);
        float wavShowMax = wavMax;
        float wavShowMin = -wavMax;
        float wavShowDiff = wavShowMax - wavShowMin;
        int wav_pos = 0;
        int cnt = 0;
        if(wavPts==null) wavPts =new float[4*wavShowNum2];

        // cnt counts every sample seen and wav_pos only the placed ones, e.g. wavShowStart=2,
        // blocks [a,b,c] and [d,e], wavShowNum=3: a and b are skipped, and c, d, e go to positions
        // 0, 1, 2.
        for(int g=0;g<group_cnt && wav_pos<wavShowNum;g++) {
            float[] wav = wavs.get(g);
            int len = wav.length;
            for(int i=0;i<len && wav_pos<wavShowNum;i++)
            {
                if(cnt>=wavShowStart){
                    float y1 = 1.0f - (wav[i] - wavShowMin) / wavShowDiff;
                    float x1 = (float)(xdiff*wav_pos);
                    y1 *= h2;
                    if(wav_pos==0) {
                        wavPts[0] = x1;
                        wavPts[1] = y1;
                    }else if(wav_pos==wavShowNum2){
                        int wavPtsInd = 4*wav_pos-2;
                        wavPts[wavPtsInd] = x1;
                        wavPts[wavPtsInd + 1] = y1;
                    }else{
                        int wavPtsInd = 4*wav_pos-2;
                        wavPts[wavPtsInd] = x1;
                        wavPts[wavPtsInd + 1] = y1;
                        wavPts[wavPtsInd + 2] = x1;
                        wavPts[wavPtsInd + 3] = y1;
                    }
                    wav_pos++;
                }
                cnt++;
            }
        }
        // If fewer samples remain than wavShowNum, the unwritten tail of wavPts keeps the points
        // of an earlier frame.
        mCanvas.drawLines(wavPts, mPaint);
    }

    /**
     * One Paint is shared by every drawer, so settings one drawer makes, such as drawPrpd's round
     * stroke cap, stay in effect for later draws.
     */
    private Paint mPaint = new Paint();
    /**
     * Palette indexed by the color_ind the grid drawers compute, where gridSplMin maps to index 0
     * and gridSplMax to 255; entries carry no alpha byte, and callers OR the alpha in.
     */
    public static final int[] colors = {8388863, 8388863, 8257791, 8061183, 7930111, 7733503, 7602431, 7405823, 7274751,
            7078143, 6947071, 6750463, 6619391, 6422783, 6291711, 6095103, 5964031, 5767423, 5636351, 5439743, 5308671,
            5112063, 4980991, 4784383, 4653311, 4456703, 4325631, 4129023, 3932415, 3801343, 3604735, 3473663, 3277055,
            3145983, 2949375, 2818303, 2621695, 2490623, 2294015, 2162943, 1966335, 1835263, 1638655, 1507583, 1310975,
            1179903, 983295, 852223, 655615, 524543, 327935, 196863, 511, 1791, 3071, 4351, 5631, 6911, 8191, 9471,
            10751, 12031, 13311, 14591, 15871, 17151, 18431, 19711, 20991, 22271, 23551, 24831, 26111, 27391, 28671,
            29951, 31231, 32511, 33791, 35071, 36351, 37631, 38911, 40191, 41471, 42751, 44031, 45311, 46591, 47871,
            49151, 50431, 51711, 52991, 54271, 55551, 56831, 58111, 59391, 60671, 61951, 63231, 64511, 65532, 65527,
            65522, 65517, 65512, 65507, 65502, 65497, 65492, 65487, 65482, 65477, 65472, 65467, 65462, 65457, 65452,
            65447, 65442, 65437, 65432, 65427, 65422, 65417, 65412, 65407, 65402, 65397, 65392, 65387, 65382, 65377,
            65372, 65367, 65362, 65357, 65352, 65347, 65342, 65337, 65332, 65327, 65322, 65317, 65312, 65307, 65302,
            65297, 65292, 65287, 65282, 261888, 589568, 917248, 1244928, 1572608, 1900288, 2227968, 2555648, 2883328,
            3211008, 3538688, 3866368, 4194048, 4521728, 4849408, 5177088, 5504768, 5832448, 6160128, 6487808, 6815488,
            7143168, 7470848, 7798528, 8126208, 8453888, 8781568, 9109248, 9436928, 9764608, 10092288, 10419968,
            10747648, 11075328, 11403008, 11730688, 12058368, 12386048, 12713728, 13041408, 13369088, 13696768,
            14024448, 14352128, 14679808, 15007488, 15335168, 15662848, 15990528, 16318208, 16645888, 16775936,
            16774656, 16773376, 16772096, 16770816, 16769536, 16768256, 16766976, 16765696, 16764416, 16763136,
            16761856, 16760576, 16759296, 16758016, 16756736, 16755456, 16754176, 16752896, 16751616, 16750336,
            16749056, 16747776, 16746496, 16745216, 16743936, 16742656, 16741376, 16740096, 16738816, 16737536,
            16736256, 16734976, 16733696, 16732416, 16731136, 16729856, 16728576, 16727296, 16726016, 16724736,
            16723456, 16722176, 16720896, 16719616, 16718336, 16717056, 16715776, 16714496, 16713216, 16711680};
    /**
     * Full surface bounds; every grid and frame bitmap is stretched into this rectangle.
     */
    Rect draw_rect;
    /**
     * Color-maps gridSpl into gridImg with full alpha and stretches it over the surface; gridSpl
     * needs at least gridImgWidth*gridImgHeight values.
     */
    public void drawGrid(float[] gridSpl, float gridSplMax, float gridSplMin, int gridImgWidth, int gridImgHeight)
    {
        if (gridImg == null || gridImgWidthLast != gridImgWidth || gridImgHeightLast != gridImgHeight) {
            gridImgWidthLast = gridImgWidth;
            gridImgHeightLast = gridImgHeight;
            gridImg = Bitmap.createBitmap(gridImgWidth, gridImgHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridImgWidth * gridImgHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float value = 0.0f;

        float diff = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++) {
            value = gridSpl[i];
            int color_ind = 0;
            if (value < gridSplMin) color_ind = 0;
            else {
                // Linear index, e.g. min 40, max 100, value 70 gives 30/60*255=127; values below
                // the min use index 0.
                color_ind = (int) ((value - gridSplMin) / diff * 255);
            }
            int color = colors[color_ind];
            // Setting the alpha byte to 0xFF makes every pixel opaque, so nothing drawn earlier
            // shows through.
            gridImgColors[i] = color | 0xFF000000;
        }
        // The stride is the bitmap width, so gridImgColors is read row by row.
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridImgWidth, gridImgHeight);
        mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
    }
    /**
     * Same color map, but at alpha 0x7F, and values below the min stay 0, fully transparent, so
     * the NV21 camera frame drawn by DrawFrameData shows through the grid.
     */
    public void drawGridFrame(float[] gridSpl, float gridSplMax, float gridSplMin, int gridImgWidth, int gridImgHeight,int data_type,byte[] FrameData )
    {
        Log.d("DrawFrameData1111","FrameDataBefore: "+gridImgWidth+"--"+gridImgHeight);
        if (gridImg == null || gridImgWidthLast != gridImgWidth || gridImgHeightLast != gridImgHeight) {
            gridImgWidthLast = gridImgWidth; gridImgHeightLast = gridImgHeight;
            gridImg = Bitmap.createBitmap(gridImgWidth, gridImgHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridImgWidth * gridImgHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float value = 0.0f;
        float diff = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++) {
            value = gridSpl[i];
            int color = 0;
            int color_ind = 0;
            if (value < gridSplMin) color_ind = 0;
            else {
                color_ind = (int) ((value - gridSplMin) / diff * 255);
                color = colors[color_ind] | 0x7F000000;
            }
            gridImgColors[i] = color;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridImgWidth, gridImgHeight);
        DrawFrameData(FrameData,gridImg,gridImgWidth,gridImgHeight);
    }
    /**
     * Same half-transparent color map as the byte[] overload, but the frame is a Bitmap, so
     * DrawFrameData's four-argument Bitmap overload handles rotation and capture.
     */
    public void drawGridFrame(float[] gridSpl, float gridSplMax, float gridSplMin, int gridImgWidth, int gridImgHeight,int data_type,Bitmap frameImage )
    {
        Log.d("cccc6-24","FrameDataBefore: "+gridImgWidth+"--"+gridImgHeight+"==="+"");
        if(frameImage==null){
            Log.d("cccc6-24","null");
        }
        if (gridImg == null || gridImgWidthLast != gridImgWidth || gridImgHeightLast != gridImgHeight) {
            gridImgWidthLast = gridImgWidth; gridImgHeightLast = gridImgHeight;
            gridImg = Bitmap.createBitmap(gridImgWidth, gridImgHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridImgWidth * gridImgHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float value = 0.0f;
        float diff = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++) {
            value = gridSpl[i];
            int color = 0;
            int color_ind = 0;
            if (value < gridSplMin) color_ind = 0;
            else {
                color_ind = (int) ((value - gridSplMin) / diff * 255);
                color = colors[color_ind] | 0x7F000000;
            }
            gridImgColors[i] = color;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridImgWidth, gridImgHeight);
        DrawFrameData(frameImage,gridImg,gridImgWidth,gridImgHeight);
        Log.d("cccc6-24","kkkkk哪里报错");
    }

    /**
     * Stamps the gridImage kernel around each source point onto the grid bitmap, then draws the
     * result alone or blended over a decoded camera frame.
     */
    public void drawGridImage(float[] gridImage, int gridImageWidth, int gridImageHeight,
                              int gridWidth, int gridHeight, byte[] frameData,float[] sourceCoordX,float[] sourceCoordY) {


        // This local shadows the field and is copied into it only when the bitmap is recreated,
        // which keeps the shared size bookkeeping consistent.
        int gridImgColorSize = gridWidth * gridHeight;
        // Shares the size bookkeeping of the other grid drawers, which reuse the same bitmap.
        boolean needCreate = gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight;


        if (needCreate) {
            Log.e("surfaceview", String.format("createBitmap %d*%d", gridWidth, gridHeight));
            gridImageUpdateTime=0;
            gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
            gridImgColors = new int[gridImgColorSize];
            gridImgWidthLast = gridWidth; gridImgHeightLast = gridHeight; this.gridImgColorSize = gridImgColorSize;
            for (int i = 0; i < gridImgColorSize; i++) {
                gridImgColors[i] = 0;
            }
        }

        // Without a camera frame the pixels are opaque; with one their alpha is 0x7F so the frame
        // stays visible.
        int backgroundColor = frameData == null ? 0xff000000 : 0x7F000000;

        // A NaN first X coordinate, like a null array, counts as no sources this frame.
        int coordCount = sourceCoordX==null || Float.isNaN(sourceCoordX[0]) ? 0 : sourceCoordX.length;
        // clear when new sources arrive, or after one second without any
        if (coordCount > 0 || System.currentTimeMillis() - gridImageUpdateTime > 1000) {
            // The clear color is opaque colors[0] without a frame and fully transparent with one.
            int color = frameData == null ? backgroundColor | colors[0] : 0;
            for (int i = 0; i < gridImgColorSize; i++) {
                gridImgColors[i] = color;
            }
        }
        // Frames without sources keep the previous stamps until 1000 ms after gridImageUpdateTime,
        // and after that they are cleared on every frame.
        if (coordCount > 0){
            gridImageUpdateTime=System.currentTimeMillis();
            for (int coordIndex = 0; coordIndex < coordCount; coordIndex++) {
                // The kernel is centred by subtracting half its size (integer division) and
                // rounding, e.g. x=10.4 with width 5 gives round(8.4)=8, covering columns 8 to 12.
                int minY = Math.round(sourceCoordY[coordIndex] - gridImageHeight/2);
                int minX = Math.round(sourceCoordX[coordIndex] - gridImageWidth/2);
                for (int gridImageY=0;gridImageY < gridImageHeight;gridImageY++){
                    int gridY = gridImageY + minY;
                    // Kernel rows and columns that fall outside the grid are clipped one by one,
                    // so sources near an edge are stamped partly.
                    if (gridY < 0 || gridY>= gridHeight) continue;
                    for (int gridImageX=0;gridImageX<gridImageWidth;gridImageX++){
                        int gridX = gridImageX + minX;
                        if (gridX <0 || gridX >= gridWidth) continue;
                        float gridImageValue = gridImage[gridImageY * gridImageWidth + gridImageX];
                        // Near-zero kernel values leave the existing pixel, so overlapping stamps
                        // replace each other only where the kernel has weight.
                        if (gridImageValue < 0.0001d) continue;
                        // Kernel values are expected in 0..1 so the index stays in the palette
                        // range; 1.0 maps to 255.
                        int color_ind = (int) (255 * gridImageValue);
                        // Small values truncate to index 0, e.g. 0.003*255 gives 0, which is
                        // transparent when a frame is present.
                        int c = color_ind <= 0 && frameData != null ? 0 : colors[color_ind] | backgroundColor;
                        // minX + gridImageX equals gridX, so this is the row-major index
                        // gridY*gridWidth+gridX.
                        gridImgColors[gridY * gridWidth + minX + gridImageX] = c;
                    }
                }
            }
        }


        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);
        if (frameData != null) {
            // frameData here holds compressed image bytes for BitmapFactory, unlike the NV21 bytes
            // used for type 8.
            DrawFrameData(BitmapFactory.decodeByteArray(frameData, 0, frameData.length), gridImg, gridWidth, gridHeight,false);
        } else {
            mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
        }

    }

    /**
     * Color-maps the grid opaquely like drawGrid and builds the spectrum path like drawFft, then
     * CombinePicFunc_fft_stft merges both into one bitmap that is stored and stretched over the
     * surface without clearing it first.
     */
    public void drawfft_stft(float[] gridSpl, float gridSplMax, float gridSplMin, int gridImgWidth, int gridImgHeight, float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin)
    {
        if (gridImg == null || gridImgWidthLast != gridImgWidth || gridImgHeightLast != gridImgHeight) {
            gridImgWidthLast = gridImgWidth;
            gridImgHeightLast = gridImgHeight;
            gridImg = Bitmap.createBitmap(gridImgWidth, gridImgHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridImgWidth * gridImgHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float value = 0.0f;

        float diff = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++) {
            value = gridSpl[i];
            int color_ind = 0;
            if (value < gridSplMin) color_ind = 0;
            else {
                color_ind = (int) ((value - gridSplMin) / diff * 255);
            }
            int color = colors[color_ind];
            gridImgColors[i] = color | 0xFF000000;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridImgWidth, gridImgHeight);
        int w = draw_rect_w;
        int h = draw_rect_h;
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth((float)1.0);
        mPaint.setStyle(Paint.Style.FILL);;
        int w2 = w-1;
        int h2 = h-1;
        Path path = new Path();
        int len = fft.length;
        float ShowDiff = fftShowMax - fftShowMin;
        path.moveTo(0,h2);
        path.lineTo(0,h2);
        for(int i=0;i<len;i++)
        {
            path.lineTo((float) (1.0*i/(len-1)*w2), (float) h2 * (1-(fft[i]-fftShowMin)/ShowDiff));
        }
        path.lineTo((float) (w2), h2);
        path.lineTo(10, h2);
        path.close();
        Bitmap combined = CombinePic.Companion.CombinePicFunc_fft_stft(path, gridImg, mCanvas.getWidth(), mCanvas.getHeight());
        CommonSetting_static.Prpd_CombinePic = combined;
        mCanvas.drawBitmap(combined,null, draw_rect, mPaint);
    }
    /**
     * Plots one round red dot per (prpdX, prpdY) pair on black and stores CombinePicFunc_prpd's
     * rendering of the same points in Prpd1_CombinePic.
     */
    public void drawPrpd(float[] prpdX, float[] prpdY, float prpdYMax, float prpdYMin)
    {
        int w = draw_rect_w;
        int h = draw_rect_h;
        mCanvas.drawColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth((float)6.0);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        int w2 = w-1;
        int h2 = h-1;
        int len = prpdX.length;
        float prpdYDiff = prpdYMax - prpdYMin;
        float [] pts=new float[2*len];
        float max_val = 0;
        for (int i=0;i<len;i++)
        {
            // x runs from 0 to 360 across the width, e.g. prpdX=90 and w2=400 give x=100; y is not
            // inverted, so prpdYMin is at the top.
            float x1 = prpdX[i]/360.0f*w2;
            float y1 = (prpdY[i] -prpdYMin)/prpdYDiff * h2;
            if(max_val<prpdY[i]) max_val = prpdY[i];
            pts[2*i]=x1;
            pts[2*i + 1]=y1;
        }
        Bitmap prpdBitmap = CombinePic.Companion.CombinePicFunc_prpd(pts, mPaint, mCanvas.getWidth(), mCanvas.getHeight());
        CommonSetting_static.Prpd1_CombinePic = prpdBitmap;
        mCanvas.drawPoints(pts, mPaint);
    }

    /**
     * Decodes the NV21 frame at a fixed 640 by 480 whatever the grid size, then draws the frame
     * and the grid into the same draw_rect so they line up by scaling; the size parameters are
     * only logged.
     */
    public void DrawFrameData(byte[] FrameData,Bitmap gridImg, int gridImgWidthLast, int gridImgHeightLast)
    {
        if (FrameData != null && gridImg != null && mCanvas != null) {
            Bitmap FrameBitmap;
            Log.d("DrawFrameData111","FrameDataBefore: "+gridImgWidthLast+"--"+gridImgHeightLast);
            FrameBitmap=ToBitmapFunc.nv21ToBitmap(FrameData, 640, 480);
            Log.d("DrawFrameData111","ok");
            mCanvas.drawColor(Color.WHITE);
            mCanvas.drawBitmap(FrameBitmap,null,draw_rect, mPaint);
            mCanvas.drawBitmap(gridImg,null,  draw_rect, mPaint);
        }
    }
    /**
     * Same transparency rules as drawGridImage: opaque grid without a frame, 0x7F alpha with one,
     * and index-0 pixels transparent over a frame. It only puts anything on the canvas when
     * frameData is non-null.
     */
    public void drawGrid_sdk(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight, float[] sourceCoordX, float[] sourceCoordY,byte[] frameData) {
        if (gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight) {
            gridImgWidthLast = gridWidth;
            gridImgHeightLast = gridHeight;
            gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridWidth * gridHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float value ;
        float diff = gridSplMax - gridSplMin;
        int backgroundColor = frameData == null ? 0xff000000 : 0x7F000000;
        for (int i = 0; i < gridImgColorSize; i++) {
            value = gridSpl[i];
            int color = 0;
            int color_ind;
            if (value < gridSplMin) color_ind = 0;
            else {
                color_ind = (int) ((value - gridSplMin) / diff * 255);
            }
            color = color_ind <= 0 && frameData != null ? 0 : colors[color_ind] | backgroundColor;
            gridImgColors[i] = color;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);
        if (frameData != null) {
            DrawFrameData(BitmapFactory.decodeByteArray(frameData, 0, frameData.length), gridImg,gridWidth,gridHeight,false);
        }
    }


    /**
     * Shows only the camera image, rotated by 90, and stores it as CombinePic; a null frame leaves
     * the canvas as it was.
     */
    public void drawGrid_sdk_noSPL(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight, float[] sourceCoordX, float[] sourceCoordY,byte[] frameData) {
        if (frameData != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
            Bitmap bitmap1 = share.rotateBitmap(bitmap, 90);
            CommonSetting_static.Companion.setCombinePic(bitmap1);
            mCanvas.drawBitmap(bitmap1,null,draw_rect, mPaint);
        }
    }

    /**
     * In landscape mode the frame, the grid and an on-screen cross are drawn directly. Otherwise
     * the cross is drawn into the frame first, so currentX and currentY are in unrotated frame
     * pixels; then the frame and grid are combined, rotated by 90, stored and drawn.
     */
    public void DrawFrameData(Bitmap FrameData,Bitmap gridImg,int gridImgWidthLast, int gridImgHeightLast,boolean is_pyqt_flip)
    {
        if(FrameData == null || gridImg == null || mCanvas==null) return;
        Log.d("cccc10-14",String.valueOf(FrameData.getPixel(0,0)));
        if (CommonSetting_static.Companion.getLandBool()) {
            mCanvas.drawBitmap(FrameData, null, draw_rect, mPaint);
            mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
            Canvas_Coordinate(currentX,currentY,mCanvas);
        }else {
            if (CommonSetting_static.Companion.getCheckCoordinateStatus())
            {
                // A Canvas can only wrap a mutable bitmap, so an immutable decoded frame is copied
                // into a mutable ARGB_8888 one first.
                if (!FrameData.isMutable()) FrameData = FrameData.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(FrameData);
                Paint paint1 = new Paint();
                paint1.setColor(Color.RED);
                paint1.setStrokeWidth(5);
                paint1.setStyle(Paint.Style.STROKE);
                Canvas_Coordinate(currentX,currentY,canvas);
            }
            Bitmap combined = CombinePic.Companion.CombinePicFunc(gridImg, FrameData);
            //将结合之后的图片旋转
            Bitmap rotated = share.rotateBitmap(combined, 90);
            CommonSetting_static.Companion.setCombinePic(rotated);
            mCanvas.drawBitmap(rotated, null, draw_rect, mPaint);
        }
        // In photograph mode the stored combined picture is drawn over everything; in the rotated
        // branch that is the picture just stored, and in landscape it is whatever was stored last.
        if (CommonSetting_static.Companion.getPhotographModeBool() && CommonSetting_static.Companion.getCombinePic() != null) {
            mCanvas.drawBitmap(CommonSetting_static.Companion.getCombinePic(), null, draw_rect, mPaint);//单张图片(拍照)
        }

        Log.d(Tag,"scaledBitmap图"+getWidth()+"==="+getHeight());
    }

    /**
     * Like the five-argument overload, but here the grid and frame are rotated and drawn
     * separately, and a combined picture is built and stored only while recording or
     * photographing.
     */
    public void DrawFrameData(Bitmap FrameData,Bitmap gridImg,int gridWidth, int gridHeight)
    {
        if(FrameData == null || gridImg == null || mCanvas==null) return;
        Log.d("cccc10-14",String.valueOf(FrameData.getPixel(0,0)));
        if (CommonSetting_static.Companion.getLandBool()) {
            mCanvas.drawBitmap(FrameData, null, draw_rect, mPaint);
            mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
            Canvas_Coordinate(currentX,currentY, mCanvas);
        } else {
            //旋转时需要有这句话
            gridImg = share.rotateBitmap(gridImg, 90);
            // The cross is drawn into the frame before it is rotated, so its position follows the
            // frame's unrotated coordinates.
            if (CommonSetting_static.Companion.getCheckCoordinateStatus()) {
                if (!FrameData.isMutable()) FrameData = FrameData.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(FrameData);
                Paint paint1 = new Paint();
                paint1.setColor(Color.RED);
                paint1.setStrokeWidth(5);
                paint1.setStyle(Paint.Style.STROKE);
                Canvas_Coordinate(currentX, currentY, canvas);
            }
            FrameData = share.rotateBitmap(FrameData, 90);
            mCanvas.drawBitmap(FrameData, null, draw_rect, mPaint);
            mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
        }
        if (CommonSetting_static.Companion.getRecordingStatus() ||
        CommonSetting_static.Companion.getPhotographBool()) {
            // In the rotated branch both inputs are the rotated bitmaps, so the stored picture
            // matches what is on screen.
            Bitmap combined = CombinePic.Companion.CombinePicFunc(gridImg, FrameData);
            CommonSetting_static.Companion.setCombinePic(combined);
        }
        Log.d(Tag,"scaledBitmap图"+getWidth()+"==="+getHeight());
    }

    /**
     * Draws a 30 px red cross centred on the point only when coordinate checking is on, e.g.
     * (100,50) gives a horizontal line from 85 to 115 at y=50 and a vertical line from 35 to 65 at
     * x=100.
     */
    private void Canvas_Coordinate(float mCurrentX, float mCurrentY, Canvas mCanvas) {
        if (CommonSetting_static.Companion.getCheckCoordinateStatus()) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
            mCanvas.drawLine(mCurrentX - 15, mCurrentY, mCurrentX + 15, mCurrentY, paint);
            mCanvas.drawLine(mCurrentX, mCurrentY - 15, mCurrentX, mCurrentY + 15, paint);
        }
    }
    /**
     * One queued frame; the producer fills only the fields that its data_type reads, and the rest
     * keep Java defaults of 0 or null.
     */
    class drawData
    {
        /**
         * -1 from surfaceChanged, or one of the codes 0 to 13 dispatched in run().
         */
        int data_type;
        public float [] gridSpl;
        float gridSplMax;
        float gridSplMin;
        float [] fft;
        float fftMax;
        float fftMin;
        float fftShowMax;
        float fftShowMin;
        float fftFreqStart;
        float fftFreqDelta;
        int fftFreqSelectMin;
        int fftFreqSelectMax;
        float [] gridImage;
        int gridImageWidth;
        int gridImageHeight;
        float[] prpdX;
        float[] prpdY;
        float prpdYMax;
        float prpdYMin;
        int gridWidth;
        int gridHeight;
        float [] rms;
        float rmsShowMax;
        float [] wav;
        float wavMax;
        ArrayList<float[]> wavs;
        ArrayList<Float> wavMaxs;
        int wavShowNum;
        int wavShowStart;
        int cnt;
        byte[] frameData;
        float[] sourceCoordX;
        float[] sourceCoordY;
        Bitmap frameImage;
    }

}
