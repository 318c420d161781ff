/*
 * Wires the reader app's object graph. One application-level component holds two cached services,
 * a DBHelper and a Timer, and a table that maps fifteen activity classes and nine fragment or
 * dialog classes to per-screen injectors. Setup runs in a fixed order: Builder receives both
 * modules, the constructor's initialize step creates every provider, and only then can
 * injectApplication hand the application three dispatching injectors built from that table. When a
 * screen is injected, its class selects a provider, which yields a fresh builder; that builder is
 * seeded with the screen and built into a small component whose inject call writes presenters,
 * child fragments and the shared services into the screen's fields. Presenters and child fragments
 * are new objects on every injection, while every DBHelper or Timer handed out comes from the same
 * cached provider.
 */
package com.lordetra.reader.di;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.tellerel.syruplibrary.base.BaseApplication_MembersInjector;
import com.tellerel.syruplibrary.base.EmptyPresenter;
import com.lordetra.reader.ReaderApplication;
import com.lordetra.reader.db.DBHelper;
import com.lordetra.reader.presenter.CatalogActivityP;
import com.lordetra.reader.presenter.LoginActivityP;
import com.lordetra.reader.presenter.MainActivityP;
import com.lordetra.reader.presenter.NovelDetailActivityP;
import com.lordetra.reader.presenter.ReadActivityP;
import com.lordetra.reader.presenter.ReadHistoryActivityP;
import com.lordetra.reader.view.activity.AboutActivity;
import com.lordetra.reader.view.activity.AboutDetailActivity;
import com.lordetra.reader.view.activity.AccountManagerActivity;
import com.lordetra.reader.view.activity.BindPhoneActivity;
import com.lordetra.reader.view.activity.BookListActivity;
import com.lordetra.reader.view.activity.BookMallActivity;
import com.lordetra.reader.view.activity.BookMallActivity_MembersInjector;
import com.lordetra.reader.view.activity.CatalogActivity;
import com.lordetra.reader.view.activity.CatalogActivity_MembersInjector;
import com.lordetra.reader.view.activity.HelpActivity;
import com.lordetra.reader.view.activity.LauncherActivity;
import com.lordetra.reader.view.activity.LoginActivity;
import com.lordetra.reader.view.activity.MainActivity;
import com.lordetra.reader.view.activity.MainActivity_MembersInjector;
import com.lordetra.reader.view.activity.NovelDetailActivity;
import com.lordetra.reader.view.activity.ReadActivity;
import com.lordetra.reader.view.activity.ReadActivity_MembersInjector;
import com.lordetra.reader.view.activity.ReadAlertActivity;
import com.lordetra.reader.view.activity.ReadHistoryActivity;
import com.lordetra.reader.view.dialog.CommonAlertDialog;
import com.lordetra.reader.view.dialog.NewVersionDialog;
import com.lordetra.reader.view.fragment.BookMallChannelFragment;
import com.lordetra.reader.view.fragment.BookMallFragment;
import com.lordetra.reader.view.fragment.BookMallFragment_Factory;
import com.lordetra.reader.view.fragment.BookMallFragment_MembersInjector;
import com.lordetra.reader.view.fragment.BookMeFragment;
import com.lordetra.reader.view.fragment.BookShelfFragment;
import com.lordetra.reader.view.fragment.BookShelfFragment_Factory;
import com.lordetra.reader.view.fragment.BookShelfFragment_MembersInjector;
import com.lordetra.reader.view.fragment.CatalogFragment;
import com.lordetra.reader.view.fragment.DownLoadProgressDialog;
import com.lordetra.reader.view.fragment.MarkerFragment;
import com.lordetra.reader.view.fragment.MarkerFragment_Factory;
import com.lordetra.reader.view.fragment.MarkerFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Timer;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent. Instances can only be made through builder() because the
 * constructor is private. All mutable state lives in the provider fields below, which are written
 * once by initialize and afterwards only read.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Cached source of the single DBHelper shared by MainActivity, ReadActivity, BookShelfFragment
   * and MarkerFragment. It is wrapped in DoubleCheck in initialize, so the module's factory runs
   * at most once per component and every later get() returns that first object.
   */
  private Provider<DBHelper> provideDbServiceProvider;

  /**
   * Cached source of the Timer injected into MainActivity. Like the DBHelper provider it is
   * wrapped in DoubleCheck, so repeated MainActivity injections within one component receive the
   * same Timer rather than a new one each time.
   */
  private Provider<Timer> provideTimerServiceProvider;

  /**
   * Each of the fifteen activity builder providers from here down hands out a new, unseeded
   * subcomponent builder on every get(). None of them is cached, so two injections of the same
   * activity class never share a builder or its seed instance.
   */
  private Provider<ActivityBindModule_BindLauncherActivity.LauncherActivitySubcomponent.Builder>
      launcherActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindReadActivity.ReadActivitySubcomponent.Builder>
      readActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindBindPhoneActivity.BindPhoneActivitySubcomponent.Builder>
      bindPhoneActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindAccountManagerActivity.AccountManagerActivitySubcomponent.Builder>
      accountManagerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindCatalogActivity.CatalogActivitySubcomponent.Builder>
      catalogActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindNovelDetailActivity.NovelDetailActivitySubcomponent.Builder>
      novelDetailActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindReadAlertActivity.ReadAlertActivitySubcomponent.Builder>
      readAlertActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindReadHistoryActivity.ReadHistoryActivitySubcomponent.Builder>
      readHistoryActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindHelpActivity.HelpActivitySubcomponent.Builder>
      helpActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindBookMallActivity.BookMallActivitySubcomponent.Builder>
      bookMallActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindAboutActivity.AboutActivitySubcomponent.Builder>
      aboutActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindAboutDetailActivity.AboutDetailActivitySubcomponent.Builder>
      aboutDetailActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindModule_BindBookListActivity.BookListActivitySubcomponent.Builder>
      bookListActivitySubcomponentBuilderProvider;

  /**
   * The nine fragment and dialog builder providers follow the same pattern as the activity ones:
   * uncached, one fresh builder per request, and keyed in the dispatch map by the fragment's own
   * class.
   */
  private Provider<FragmentBindModule_BindBookShelfFragment.BookShelfFragmentSubcomponent.Builder>
      bookShelfFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindBookMallFragment.BookMallFragmentSubcomponent.Builder>
      bookMallFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindBookMeFragment.BookMeFragmentSubcomponent.Builder>
      bookMeFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindBookMallChannelFragment.BookMallChannelFragmentSubcomponent.Builder>
      bookMallChannelFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindCatalogFragment.CatalogFragmentSubcomponent.Builder>
      catalogFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindMarkerFragment.MarkerFragmentSubcomponent.Builder>
      markerFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindCommonAlertDialog.CommonAlertDialogSubcomponent.Builder>
      commonAlertDialogSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindNewVersionDialog.NewVersionDialogSubcomponent.Builder>
      newVersionDialogSubcomponentBuilderProvider;

  private Provider<FragmentBindModule_BindDownLoadProgressDialog.DownLoadProgressDialogSubcomponent.Builder>
      downLoadProgressDialogSubcomponentBuilderProvider;

  /**
   * Private so that Builder.build, which first checks that both modules are present, is the only
   * way in. initialize must run here before any injection, because the dispatch map reads the
   * provider fields it fills; a map built earlier would hold null providers.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for construction. Callers must set both dBModule and timerTaskModule on the
   * returned Builder before build(), or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the class-to-factory table used by all three dispatchers. It is rebuilt on each call,
   * so each dispatcher gets its own map object. The values are still the same provider fields, so
   * every map hands out builders of the same kinds.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The raw Provider casts bridge each field's specific subcomponent builder type to the map's
    // value type, Provider of AndroidInjector.Factory; each builder here extends a subcomponent
    // Builder, which is such a factory. The 24 passed to newMapBuilder matches the 24 put calls
    // below: 15 activities plus 9 fragments and dialogs. Adding a screen means adding a field, a
    // provider in initialize and a put here. Without an entry, the dispatcher finds no factory
    // when that class asks for injection.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24)
        .put(LauncherActivity.class, (Provider) launcherActivitySubcomponentBuilderProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(ReadActivity.class, (Provider) readActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(BindPhoneActivity.class, (Provider) bindPhoneActivitySubcomponentBuilderProvider)
        .put(
            AccountManagerActivity.class,
            (Provider) accountManagerActivitySubcomponentBuilderProvider)
        .put(CatalogActivity.class, (Provider) catalogActivitySubcomponentBuilderProvider)
        .put(NovelDetailActivity.class, (Provider) novelDetailActivitySubcomponentBuilderProvider)
        .put(ReadAlertActivity.class, (Provider) readAlertActivitySubcomponentBuilderProvider)
        .put(ReadHistoryActivity.class, (Provider) readHistoryActivitySubcomponentBuilderProvider)
        .put(HelpActivity.class, (Provider) helpActivitySubcomponentBuilderProvider)
        .put(BookMallActivity.class, (Provider) bookMallActivitySubcomponentBuilderProvider)
        .put(AboutActivity.class, (Provider) aboutActivitySubcomponentBuilderProvider)
        .put(AboutDetailActivity.class, (Provider) aboutDetailActivitySubcomponentBuilderProvider)
        .put(BookListActivity.class, (Provider) bookListActivitySubcomponentBuilderProvider)
        .put(BookShelfFragment.class, (Provider) bookShelfFragmentSubcomponentBuilderProvider)
        .put(BookMallFragment.class, (Provider) bookMallFragmentSubcomponentBuilderProvider)
        .put(BookMeFragment.class, (Provider) bookMeFragmentSubcomponentBuilderProvider)
        .put(
            BookMallChannelFragment.class,
            (Provider) bookMallChannelFragmentSubcomponentBuilderProvider)
        .put(CatalogFragment.class, (Provider) catalogFragmentSubcomponentBuilderProvider)
        .put(MarkerFragment.class, (Provider) markerFragmentSubcomponentBuilderProvider)
        .put(CommonAlertDialog.class, (Provider) commonAlertDialogSubcomponentBuilderProvider)
        .put(NewVersionDialog.class, (Provider) newVersionDialogSubcomponentBuilderProvider)
        .put(
            DownLoadProgressDialog.class,
            (Provider) downLoadProgressDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Dispatcher for activities. Given an Activity, it looks up the entry for that object's runtime
   * class and uses the builder it gets from that entry to create a subcomponent and inject. The
   * second, string-keyed map is empty, so lookup is by class alone.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Uses the same table and the same empty string map as the activity dispatcher, typed for the
   * support-library Fragment. Activity, fragment and dialog entries all sit in one map, and lookup
   * uses the fragment's runtime class.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Broadcast-receiver dispatcher built from the same table. None of the 24 keys is a receiver
   * class, so a receiver passed to it finds no entry.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Assigns every provider field once and is called only from the constructor. The builder
   * argument is read only for its two modules at the end. The subcomponent providers defined
   * before that do no work until get(), so their order among themselves carries no dependency.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous Provider whose get() does no caching and returns a new builder each time. The
    // dispatcher therefore receives a clean, unseeded builder for each LauncherActivity it
    // injects.
    this.launcherActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindLauncherActivity.LauncherActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindLauncherActivity.LauncherActivitySubcomponent.Builder
              get() {
            return new LauncherActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.readActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindReadActivity.ReadActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindReadActivity.ReadActivitySubcomponent.Builder get() {
            return new ReadActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindLoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.bindPhoneActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindBindPhoneActivity.BindPhoneActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindBindPhoneActivity.BindPhoneActivitySubcomponent.Builder
              get() {
            return new BindPhoneActivitySubcomponentBuilder();
          }
        };
    this.accountManagerActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindAccountManagerActivity.AccountManagerActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindAccountManagerActivity.AccountManagerActivitySubcomponent
                  .Builder
              get() {
            return new AccountManagerActivitySubcomponentBuilder();
          }
        };
    this.catalogActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindCatalogActivity.CatalogActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindCatalogActivity.CatalogActivitySubcomponent.Builder get() {
            return new CatalogActivitySubcomponentBuilder();
          }
        };
    this.novelDetailActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindNovelDetailActivity.NovelDetailActivitySubcomponent
            .Builder>() {
          @Override
          public ActivityBindModule_BindNovelDetailActivity.NovelDetailActivitySubcomponent
                  .Builder
              get() {
            return new NovelDetailActivitySubcomponentBuilder();
          }
        };
    this.readAlertActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindReadAlertActivity.ReadAlertActivitySubcomponent
            .Builder>() {
          @Override
          public ActivityBindModule_BindReadAlertActivity.ReadAlertActivitySubcomponent.Builder
              get() {
            return new ReadAlertActivitySubcomponentBuilder();
          }
        };
    this.readHistoryActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindReadHistoryActivity.ReadHistoryActivitySubcomponent
            .Builder>() {
          @Override
          public ActivityBindModule_BindReadHistoryActivity.ReadHistoryActivitySubcomponent.Builder
              get() {
            return new ReadHistoryActivitySubcomponentBuilder();
          }
        };
    this.helpActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindHelpActivity.HelpActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindHelpActivity.HelpActivitySubcomponent.Builder get() {
            return new HelpActivitySubcomponentBuilder();
          }
        };
    this.bookMallActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindBookMallActivity.BookMallActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindBookMallActivity.BookMallActivitySubcomponent.Builder
              get() {
            return new BookMallActivitySubcomponentBuilder();
          }
        };
    this.aboutActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindAboutActivity.AboutActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindAboutActivity.AboutActivitySubcomponent.Builder get() {
            return new AboutActivitySubcomponentBuilder();
          }
        };
    this.aboutDetailActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindAboutDetailActivity.AboutDetailActivitySubcomponent
            .Builder>() {
          @Override
          public ActivityBindModule_BindAboutDetailActivity.AboutDetailActivitySubcomponent.Builder
              get() {
            return new AboutDetailActivitySubcomponentBuilder();
          }
        };
    this.bookListActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindModule_BindBookListActivity.BookListActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindModule_BindBookListActivity.BookListActivitySubcomponent.Builder
              get() {
            return new BookListActivitySubcomponentBuilder();
          }
        };
    this.bookShelfFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindBookShelfFragment.BookShelfFragmentSubcomponent
            .Builder>() {
          @Override
          public FragmentBindModule_BindBookShelfFragment.BookShelfFragmentSubcomponent.Builder
              get() {
            return new BookShelfFragmentSubcomponentBuilder();
          }
        };
    this.bookMallFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindBookMallFragment.BookMallFragmentSubcomponent
            .Builder>() {
          @Override
          public FragmentBindModule_BindBookMallFragment.BookMallFragmentSubcomponent.Builder
              get() {
            return new BookMallFragmentSubcomponentBuilder();
          }
        };
    this.bookMeFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindBookMeFragment.BookMeFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBindModule_BindBookMeFragment.BookMeFragmentSubcomponent.Builder get() {
            return new BookMeFragmentSubcomponentBuilder();
          }
        };
    this.bookMallChannelFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindBookMallChannelFragment
            .BookMallChannelFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBindModule_BindBookMallChannelFragment
                  .BookMallChannelFragmentSubcomponent.Builder
              get() {
            return new BookMallChannelFragmentSubcomponentBuilder();
          }
        };
    this.catalogFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindCatalogFragment.CatalogFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBindModule_BindCatalogFragment.CatalogFragmentSubcomponent.Builder get() {
            return new CatalogFragmentSubcomponentBuilder();
          }
        };
    this.markerFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindMarkerFragment.MarkerFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBindModule_BindMarkerFragment.MarkerFragmentSubcomponent.Builder get() {
            return new MarkerFragmentSubcomponentBuilder();
          }
        };
    this.commonAlertDialogSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindCommonAlertDialog.CommonAlertDialogSubcomponent
            .Builder>() {
          @Override
          public FragmentBindModule_BindCommonAlertDialog.CommonAlertDialogSubcomponent.Builder
              get() {
            return new CommonAlertDialogSubcomponentBuilder();
          }
        };
    this.newVersionDialogSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindNewVersionDialog.NewVersionDialogSubcomponent.Builder>() {
          @Override
          public FragmentBindModule_BindNewVersionDialog.NewVersionDialogSubcomponent.Builder
              get() {
            return new NewVersionDialogSubcomponentBuilder();
          }
        };
    this.downLoadProgressDialogSubcomponentBuilderProvider =
        new Provider<FragmentBindModule_BindDownLoadProgressDialog
            .DownLoadProgressDialogSubcomponent.Builder>() {
          @Override
          public FragmentBindModule_BindDownLoadProgressDialog.DownLoadProgressDialogSubcomponent
                  .Builder
              get() {
            return new DownLoadProgressDialogSubcomponentBuilder();
          }
        };
    // DoubleCheck wraps the module factory so the module's provide method runs only on the first
    // get(). Every later get() from any subcomponent returns that same DBHelper; without the
    // wrapper each injection site would receive its own instance.
    this.provideDbServiceProvider =
        DoubleCheck.provider(DBModule_ProvideDbServiceFactory.create(builder.dBModule));
    // Same caching for the Timer. The first MainActivity injection triggers the module call, and
    // later ones reuse its result.
    this.provideTimerServiceProvider =
        DoubleCheck.provider(TimerTaskModule_ProvideTimerServiceFactory.create(builder.timerTaskModule));
  }

  /**
   * Public entry for the application object. It discards the value returned by
   * injectReaderApplication, which is the same object it was given.
   */
  @Override
  public void injectApplication(ReaderApplication application) {
    injectReaderApplication(application);
  }

  /**
   * Writes three separate dispatchers, one per Android type, into fields set through
   * BaseApplication's member injector. Each getDispatching call builds its own map, so the three
   * dispatchers share providers but not map objects.
   */
  private ReaderApplication injectReaderApplication(ReaderApplication instance) {
    BaseApplication_MembersInjector.injectMDispatchingActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    BaseApplication_MembersInjector.injectMDispatchingFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    BaseApplication_MembersInjector.injectMDispatchingBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    return instance;
  }

  /**
   * Builder for the LauncherActivity subcomponent. The dispatcher gets it from the provider, and
   * the factory's create step calls seedInstance with the activity and then build. The same
   * seed-then-build shape repeats for every builder class below.
   */
  private final class LauncherActivitySubcomponentBuilder
      extends ActivityBindModule_BindLauncherActivity.LauncherActivitySubcomponent.Builder {
    private LauncherActivity seedInstance;

    @Override
    public ActivityBindModule_BindLauncherActivity.LauncherActivitySubcomponent build() {
      // Throws IllegalStateException when seedInstance was never called, so a build with no target
      // activity fails here instead of producing a component.
      Preconditions.checkBuilderRequirement(seedInstance, LauncherActivity.class);
      return new LauncherActivitySubcomponentImpl(this);
    }

    /**
     * Stores the target. checkNotNull throws NullPointerException on a null activity, so the later
     * requirement check can only fail if this method was skipped altogether.
     */
    @Override
    public void seedInstance(LauncherActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-injection component for LauncherActivity. It holds no fields of its own, and all its work
   * happens in inject.
   */
  private final class LauncherActivitySubcomponentImpl
      implements ActivityBindModule_BindLauncherActivity.LauncherActivitySubcomponent {
    private LauncherActivitySubcomponentImpl(LauncherActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LauncherActivity arg0) {
      injectLauncherActivity(arg0);
    }

    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      // LauncherActivity receives a new MainActivityP, the same presenter type MainActivity gets,
      // and nothing else. Each injection creates its own presenter object.
      BaseActivity_MembersInjector.injectMPresenter(instance, new MainActivityP());
      return instance;
    }
  }

  /**
   * Builder for MainActivity's subcomponent, with the same seed-then-build checks as the launcher
   * builder.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBindModule_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBindModule_BindMainActivity.MainActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Component for MainActivity. Besides the presenter, it creates the activity's child fragments
   * itself and fills them. That work does not pass through the fragment subcomponents registered
   * in the dispatch map.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBindModule_BindMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Writes the same field with the same cached DBHelper as the standalone BookShelfFragment
     * subcomponent does, so both paths leave the fragment holding one shared database object.
     */
    private BookShelfFragment injectBookShelfFragment(BookShelfFragment instance) {
      BookShelfFragment_MembersInjector.injectDbHelper(
          instance, provideDbServiceProvider.get());
      return instance;
    }

    /**
     * Creates the fragment through its factory and fills it in one step. Every call returns a
     * distinct fragment, while the DBHelper inside it is the shared one.
     */
    private BookShelfFragment getBookShelfFragment() {
      return injectBookShelfFragment(BookShelfFragment_Factory.newBookShelfFragment());
    }

    /**
     * Gives the mall fragment three channel fragments, one for each recommend slot. Each is its
     * own new BookMallChannelFragment, so the three slots never share an instance. The children
     * are created with new and nothing is written into them here.
     */
    private BookMallFragment injectBookMallFragment(BookMallFragment instance) {
      BookMallFragment_MembersInjector.injectRecommendFragment(
          instance, new BookMallChannelFragment());
      BookMallFragment_MembersInjector.injectRecommendManFragment(
          instance, new BookMallChannelFragment());
      BookMallFragment_MembersInjector.injectRecommendWomanFragment(
          instance, new BookMallChannelFragment());
      return instance;
    }

    /**
     * Returns a new BookMallFragment whose three channel children are already set.
     */
    private BookMallFragment getBookMallFragment() {
      return injectBookMallFragment(BookMallFragment_Factory.newBookMallFragment());
    }

    /**
     * Writes in order: presenter, the two prepared fragments, a plain new BookMeFragment, then the
     * two cached services. Each MainActivity injection gets new fragment and presenter objects but
     * the same DBHelper and Timer as any earlier injection in this component.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new MainActivityP());
      MainActivity_MembersInjector.injectBookShelfFragment(instance, getBookShelfFragment());
      MainActivity_MembersInjector.injectBookMallFragment(instance, getBookMallFragment());
      // BookMeFragment is created with new and has no fields set here, which matches the empty
      // inject of its own subcomponent.
      MainActivity_MembersInjector.injectBookMeFragment(instance, new BookMeFragment());
      // The activity and its BookShelfFragment receive the same DBHelper object, since both calls
      // go through the one DoubleCheck provider.
      MainActivity_MembersInjector.injectDbHelper(instance, provideDbServiceProvider.get());
      // This is the only place the Timer is requested, so the first MainActivity injection is what
      // makes the Timer module method run.
      MainActivity_MembersInjector.injectTimer(instance, provideTimerServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ReadActivity, with the same seed-then-build rules.
   */
  private final class ReadActivitySubcomponentBuilder
      extends ActivityBindModule_BindReadActivity.ReadActivitySubcomponent.Builder {
    private ReadActivity seedInstance;

    @Override
    public ActivityBindModule_BindReadActivity.ReadActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ReadActivity.class);
      return new ReadActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReadActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ReadActivitySubcomponentImpl
      implements ActivityBindModule_BindReadActivity.ReadActivitySubcomponent {
    private ReadActivitySubcomponentImpl(ReadActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ReadActivity arg0) {
      injectReadActivity(arg0);
    }

    /**
     * ReadActivity gets a new ReadActivityP plus the shared DBHelper, the same database object
     * given to MainActivity and to the shelf and marker fragments.
     */
    private ReadActivity injectReadActivity(ReadActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new ReadActivityP());
      ReadActivity_MembersInjector.injectDbHelper(instance, provideDbServiceProvider.get());
      return instance;
    }
  }

  private final class LoginActivitySubcomponentBuilder
      extends ActivityBindModule_BindLoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public ActivityBindModule_BindLoginActivity.LoginActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LoginActivity.class);
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LoginActivitySubcomponentImpl
      implements ActivityBindModule_BindLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity arg0) {
      injectLoginActivity(arg0);
    }

    /**
     * LoginActivity gets only a new LoginActivityP. Nothing shared from the component is written.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new LoginActivityP());
      return instance;
    }
  }

  private final class BindPhoneActivitySubcomponentBuilder
      extends ActivityBindModule_BindBindPhoneActivity.BindPhoneActivitySubcomponent.Builder {
    private BindPhoneActivity seedInstance;

    @Override
    public ActivityBindModule_BindBindPhoneActivity.BindPhoneActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, BindPhoneActivity.class);
      return new BindPhoneActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BindPhoneActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BindPhoneActivitySubcomponentImpl
      implements ActivityBindModule_BindBindPhoneActivity.BindPhoneActivitySubcomponent {
    private BindPhoneActivitySubcomponentImpl(BindPhoneActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BindPhoneActivity arg0) {
      injectBindPhoneActivity(arg0);
    }

    /**
     * BindPhoneActivity receives a LoginActivityP, the presenter type also used by LoginActivity
     * and AccountManagerActivity, as a new object on each injection.
     */
    private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new LoginActivityP());
      return instance;
    }
  }

  private final class AccountManagerActivitySubcomponentBuilder
      extends ActivityBindModule_BindAccountManagerActivity.AccountManagerActivitySubcomponent.Builder {
    private AccountManagerActivity seedInstance;

    @Override
    public ActivityBindModule_BindAccountManagerActivity.AccountManagerActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, AccountManagerActivity.class);
      return new AccountManagerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountManagerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AccountManagerActivitySubcomponentImpl
      implements ActivityBindModule_BindAccountManagerActivity.AccountManagerActivitySubcomponent {
    private AccountManagerActivitySubcomponentImpl(
        AccountManagerActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AccountManagerActivity arg0) {
      injectAccountManagerActivity(arg0);
    }

    /**
     * AccountManagerActivity also receives a fresh LoginActivityP and no services.
     */
    private AccountManagerActivity injectAccountManagerActivity(AccountManagerActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new LoginActivityP());
      return instance;
    }
  }

  /**
   * Builder for CatalogActivity's subcomponent, with the same null and missing-seed checks.
   */
  private final class CatalogActivitySubcomponentBuilder
      extends ActivityBindModule_BindCatalogActivity.CatalogActivitySubcomponent.Builder {
    private CatalogActivity seedInstance;

    @Override
    public ActivityBindModule_BindCatalogActivity.CatalogActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, CatalogActivity.class);
      return new CatalogActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CatalogActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CatalogActivitySubcomponentImpl
      implements ActivityBindModule_BindCatalogActivity.CatalogActivitySubcomponent {
    private CatalogActivitySubcomponentImpl(CatalogActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(CatalogActivity arg0) {
      injectCatalogActivity(arg0);
    }

    /**
     * Fills a MarkerFragment with the shared DBHelper. The standalone MarkerFragment subcomponent
     * does the same, so either path leaves the fragment with the identical database object.
     */
    private MarkerFragment injectMarkerFragment(MarkerFragment instance) {
      MarkerFragment_MembersInjector.injectDbHelper(instance, provideDbServiceProvider.get());
      return instance;
    }

    /**
     * Creates and fills a marker fragment in one step, giving a new fragment on every call.
     */
    private MarkerFragment getMarkerFragment() {
      return injectMarkerFragment(MarkerFragment_Factory.newMarkerFragment());
    }

    /**
     * CatalogActivity gets a new CatalogActivityP, a plain CatalogFragment made with new and left
     * unfilled, and a MarkerFragment that already carries the shared DBHelper.
     */
    private CatalogActivity injectCatalogActivity(CatalogActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new CatalogActivityP());
      CatalogActivity_MembersInjector.injectCatalogFragment(instance, new CatalogFragment());
      CatalogActivity_MembersInjector.injectMarkerFragment(instance, getMarkerFragment());
      return instance;
    }
  }

  private final class NovelDetailActivitySubcomponentBuilder
      extends ActivityBindModule_BindNovelDetailActivity.NovelDetailActivitySubcomponent.Builder {
    private NovelDetailActivity seedInstance;

    @Override
    public ActivityBindModule_BindNovelDetailActivity.NovelDetailActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, NovelDetailActivity.class);
      return new NovelDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NovelDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class NovelDetailActivitySubcomponentImpl
      implements ActivityBindModule_BindNovelDetailActivity.NovelDetailActivitySubcomponent {
    private NovelDetailActivitySubcomponentImpl(NovelDetailActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(NovelDetailActivity arg0) {
      injectNovelDetailActivity(arg0);
    }

    /**
     * NovelDetailActivity receives only a new NovelDetailActivityP.
     */
    private NovelDetailActivity injectNovelDetailActivity(NovelDetailActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new NovelDetailActivityP());
      return instance;
    }
  }

  private final class ReadAlertActivitySubcomponentBuilder
      extends ActivityBindModule_BindReadAlertActivity.ReadAlertActivitySubcomponent.Builder {
    private ReadAlertActivity seedInstance;

    @Override
    public ActivityBindModule_BindReadAlertActivity.ReadAlertActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ReadAlertActivity.class);
      return new ReadAlertActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReadAlertActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ReadAlertActivitySubcomponentImpl
      implements ActivityBindModule_BindReadAlertActivity.ReadAlertActivitySubcomponent {
    private ReadAlertActivitySubcomponentImpl(ReadAlertActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ReadAlertActivity arg0) {
      injectReadAlertActivity(arg0);
    }

    /**
     * ReadAlertActivity receives a NovelDetailActivityP, the presenter type NovelDetailActivity
     * uses, and nothing else.
     */
    private ReadAlertActivity injectReadAlertActivity(ReadAlertActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new NovelDetailActivityP());
      return instance;
    }
  }

  private final class ReadHistoryActivitySubcomponentBuilder
      extends ActivityBindModule_BindReadHistoryActivity.ReadHistoryActivitySubcomponent.Builder {
    private ReadHistoryActivity seedInstance;

    @Override
    public ActivityBindModule_BindReadHistoryActivity.ReadHistoryActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ReadHistoryActivity.class);
      return new ReadHistoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReadHistoryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ReadHistoryActivitySubcomponentImpl
      implements ActivityBindModule_BindReadHistoryActivity.ReadHistoryActivitySubcomponent {
    private ReadHistoryActivitySubcomponentImpl(ReadHistoryActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ReadHistoryActivity arg0) {
      injectReadHistoryActivity(arg0);
    }

    /**
     * ReadHistoryActivity receives a new ReadHistoryActivityP. BookListActivity further down is
     * given the same presenter type.
     */
    private ReadHistoryActivity injectReadHistoryActivity(ReadHistoryActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new ReadHistoryActivityP());
      return instance;
    }
  }

  private final class HelpActivitySubcomponentBuilder
      extends ActivityBindModule_BindHelpActivity.HelpActivitySubcomponent.Builder {
    private HelpActivity seedInstance;

    @Override
    public ActivityBindModule_BindHelpActivity.HelpActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, HelpActivity.class);
      return new HelpActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HelpActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class HelpActivitySubcomponentImpl
      implements ActivityBindModule_BindHelpActivity.HelpActivitySubcomponent {
    private HelpActivitySubcomponentImpl(HelpActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(HelpActivity arg0) {
      injectHelpActivity(arg0);
    }

    /**
     * HelpActivity, AboutActivity and AboutDetailActivity all receive an EmptyPresenter from the
     * library's base package, each as its own instance.
     */
    private HelpActivity injectHelpActivity(HelpActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new EmptyPresenter());
      return instance;
    }
  }

  /**
   * Builder for BookMallActivity, with the same checks as the others.
   */
  private final class BookMallActivitySubcomponentBuilder
      extends ActivityBindModule_BindBookMallActivity.BookMallActivitySubcomponent.Builder {
    private BookMallActivity seedInstance;

    @Override
    public ActivityBindModule_BindBookMallActivity.BookMallActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, BookMallActivity.class);
      return new BookMallActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookMallActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BookMallActivitySubcomponentImpl
      implements ActivityBindModule_BindBookMallActivity.BookMallActivitySubcomponent {
    private BookMallActivitySubcomponentImpl(BookMallActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BookMallActivity arg0) {
      injectBookMallActivity(arg0);
    }

    /**
     * Separate copy of the BookMallFragment filling that MainActivity's component also performs. A
     * change to how the mall fragment is filled has to be made here, in
     * MainActivitySubcomponentImpl and in BookMallFragmentSubcomponentImpl, since all three write
     * the same three fields independently.
     */
    private BookMallFragment injectBookMallFragment(BookMallFragment instance) {
      BookMallFragment_MembersInjector.injectRecommendFragment(
          instance, new BookMallChannelFragment());
      BookMallFragment_MembersInjector.injectRecommendManFragment(
          instance, new BookMallChannelFragment());
      BookMallFragment_MembersInjector.injectRecommendWomanFragment(
          instance, new BookMallChannelFragment());
      return instance;
    }

    private BookMallFragment getBookMallFragment() {
      return injectBookMallFragment(BookMallFragment_Factory.newBookMallFragment());
    }

    /**
     * BookMallActivity receives MainActivity's presenter type, MainActivityP, and hosts a new
     * BookMallFragment whose three channel fragments are set. It receives no DBHelper.
     */
    private BookMallActivity injectBookMallActivity(BookMallActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new MainActivityP());
      BookMallActivity_MembersInjector.injectBookMallFragment(instance, getBookMallFragment());
      return instance;
    }
  }

  private final class AboutActivitySubcomponentBuilder
      extends ActivityBindModule_BindAboutActivity.AboutActivitySubcomponent.Builder {
    private AboutActivity seedInstance;

    @Override
    public ActivityBindModule_BindAboutActivity.AboutActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, AboutActivity.class);
      return new AboutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AboutActivitySubcomponentImpl
      implements ActivityBindModule_BindAboutActivity.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AboutActivity arg0) {
      injectAboutActivity(arg0);
    }

    /**
     * AboutActivity receives only a fresh EmptyPresenter.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new EmptyPresenter());
      return instance;
    }
  }

  private final class AboutDetailActivitySubcomponentBuilder
      extends ActivityBindModule_BindAboutDetailActivity.AboutDetailActivitySubcomponent.Builder {
    private AboutDetailActivity seedInstance;

    @Override
    public ActivityBindModule_BindAboutDetailActivity.AboutDetailActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, AboutDetailActivity.class);
      return new AboutDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AboutDetailActivitySubcomponentImpl
      implements ActivityBindModule_BindAboutDetailActivity.AboutDetailActivitySubcomponent {
    private AboutDetailActivitySubcomponentImpl(AboutDetailActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AboutDetailActivity arg0) {
      injectAboutDetailActivity(arg0);
    }

    /**
     * AboutDetailActivity likewise receives only a fresh EmptyPresenter.
     */
    private AboutDetailActivity injectAboutDetailActivity(AboutDetailActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new EmptyPresenter());
      return instance;
    }
  }

  private final class BookListActivitySubcomponentBuilder
      extends ActivityBindModule_BindBookListActivity.BookListActivitySubcomponent.Builder {
    private BookListActivity seedInstance;

    @Override
    public ActivityBindModule_BindBookListActivity.BookListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, BookListActivity.class);
      return new BookListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BookListActivitySubcomponentImpl
      implements ActivityBindModule_BindBookListActivity.BookListActivitySubcomponent {
    private BookListActivitySubcomponentImpl(BookListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BookListActivity arg0) {
      injectBookListActivity(arg0);
    }

    /**
     * BookListActivity receives a ReadHistoryActivityP, the same presenter type as
     * ReadHistoryActivity, created new for each injection.
     */
    private BookListActivity injectBookListActivity(BookListActivity instance) {
      BaseActivity_MembersInjector.injectMPresenter(instance, new ReadHistoryActivityP());
      return instance;
    }
  }

  /**
   * Builder for the BookShelfFragment subcomponent. It is reached when a BookShelfFragment is
   * passed to the fragment dispatcher, not when MainActivity's component builds one directly.
   */
  private final class BookShelfFragmentSubcomponentBuilder
      extends FragmentBindModule_BindBookShelfFragment.BookShelfFragmentSubcomponent.Builder {
    private BookShelfFragment seedInstance;

    @Override
    public FragmentBindModule_BindBookShelfFragment.BookShelfFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, BookShelfFragment.class);
      return new BookShelfFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookShelfFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BookShelfFragmentSubcomponentImpl
      implements FragmentBindModule_BindBookShelfFragment.BookShelfFragmentSubcomponent {
    private BookShelfFragmentSubcomponentImpl(BookShelfFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(BookShelfFragment arg0) {
      injectBookShelfFragment(arg0);
    }

    /**
     * Writes the shared DBHelper into a fragment that came through the fragment dispatcher. If
     * MainActivity's component already filled the same fragment, this writes the same object
     * again, because both read the one cached provider.
     */
    private BookShelfFragment injectBookShelfFragment(BookShelfFragment instance) {
      BookShelfFragment_MembersInjector.injectDbHelper(
          instance, provideDbServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for BookMallFragment's own subcomponent.
   */
  private final class BookMallFragmentSubcomponentBuilder
      extends FragmentBindModule_BindBookMallFragment.BookMallFragmentSubcomponent.Builder {
    private BookMallFragment seedInstance;

    @Override
    public FragmentBindModule_BindBookMallFragment.BookMallFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, BookMallFragment.class);
      return new BookMallFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookMallFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BookMallFragmentSubcomponentImpl
      implements FragmentBindModule_BindBookMallFragment.BookMallFragmentSubcomponent {
    private BookMallFragmentSubcomponentImpl(BookMallFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(BookMallFragment arg0) {
      injectBookMallFragment(arg0);
    }

    /**
     * Each injection through this path replaces the fragment's three channel slots with new
     * BookMallChannelFragment objects. Injecting a fragment that MainActivity or BookMallActivity
     * already filled therefore swaps in fresh children.
     */
    private BookMallFragment injectBookMallFragment(BookMallFragment instance) {
      BookMallFragment_MembersInjector.injectRecommendFragment(
          instance, new BookMallChannelFragment());
      BookMallFragment_MembersInjector.injectRecommendManFragment(
          instance, new BookMallChannelFragment());
      BookMallFragment_MembersInjector.injectRecommendWomanFragment(
          instance, new BookMallChannelFragment());
      return instance;
    }
  }

  /**
   * Builder for BookMeFragment.
   */
  private final class BookMeFragmentSubcomponentBuilder
      extends FragmentBindModule_BindBookMeFragment.BookMeFragmentSubcomponent.Builder {
    private BookMeFragment seedInstance;

    @Override
    public FragmentBindModule_BindBookMeFragment.BookMeFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, BookMeFragment.class);
      return new BookMeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookMeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BookMeFragmentSubcomponentImpl
      implements FragmentBindModule_BindBookMeFragment.BookMeFragmentSubcomponent {
    private BookMeFragmentSubcomponentImpl(BookMeFragmentSubcomponentBuilder builder) {}

    /**
     * Empty body, because BookMeFragment has nothing to receive. The table entry still exists, so
     * passing one to the fragment dispatcher finds a factory rather than failing the lookup.
     */
    @Override
    public void inject(BookMeFragment arg0) {}
  }

  private final class BookMallChannelFragmentSubcomponentBuilder
      extends FragmentBindModule_BindBookMallChannelFragment.BookMallChannelFragmentSubcomponent
          .Builder {
    private BookMallChannelFragment seedInstance;

    @Override
    public FragmentBindModule_BindBookMallChannelFragment.BookMallChannelFragmentSubcomponent
        build() {
      Preconditions.checkBuilderRequirement(seedInstance, BookMallChannelFragment.class);
      return new BookMallChannelFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookMallChannelFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Component for BookMallChannelFragment. It holds no fields and writes nothing.
   */
  private final class BookMallChannelFragmentSubcomponentImpl
      implements FragmentBindModule_BindBookMallChannelFragment.BookMallChannelFragmentSubcomponent {
    private BookMallChannelFragmentSubcomponentImpl(
        BookMallChannelFragmentSubcomponentBuilder builder) {}

    /**
     * Nothing is written into a BookMallChannelFragment. The registration only gives the
     * dispatcher a match for this class.
     */
    @Override
    public void inject(BookMallChannelFragment arg0) {}
  }

  private final class CatalogFragmentSubcomponentBuilder
      extends FragmentBindModule_BindCatalogFragment.CatalogFragmentSubcomponent.Builder {
    private CatalogFragment seedInstance;

    @Override
    public FragmentBindModule_BindCatalogFragment.CatalogFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, CatalogFragment.class);
      return new CatalogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CatalogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CatalogFragmentSubcomponentImpl
      implements FragmentBindModule_BindCatalogFragment.CatalogFragmentSubcomponent {
    private CatalogFragmentSubcomponentImpl(CatalogFragmentSubcomponentBuilder builder) {}

    /**
     * CatalogFragment also receives nothing; once the builder checks pass, injection has no
     * effect.
     */
    @Override
    public void inject(CatalogFragment arg0) {}
  }

  /**
   * Builder for MarkerFragment's standalone subcomponent.
   */
  private final class MarkerFragmentSubcomponentBuilder
      extends FragmentBindModule_BindMarkerFragment.MarkerFragmentSubcomponent.Builder {
    private MarkerFragment seedInstance;

    @Override
    public FragmentBindModule_BindMarkerFragment.MarkerFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MarkerFragment.class);
      return new MarkerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MarkerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MarkerFragmentSubcomponentImpl
      implements FragmentBindModule_BindMarkerFragment.MarkerFragmentSubcomponent {
    private MarkerFragmentSubcomponentImpl(MarkerFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(MarkerFragment arg0) {
      injectMarkerFragment(arg0);
    }

    /**
     * The same single write as CatalogActivity's marker helper: the cached DBHelper, so every
     * marker fragment shares one database object.
     */
    private MarkerFragment injectMarkerFragment(MarkerFragment instance) {
      MarkerFragment_MembersInjector.injectDbHelper(instance, provideDbServiceProvider.get());
      return instance;
    }
  }

  private final class CommonAlertDialogSubcomponentBuilder
      extends FragmentBindModule_BindCommonAlertDialog.CommonAlertDialogSubcomponent.Builder {
    private CommonAlertDialog seedInstance;

    @Override
    public FragmentBindModule_BindCommonAlertDialog.CommonAlertDialogSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, CommonAlertDialog.class);
      return new CommonAlertDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommonAlertDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CommonAlertDialogSubcomponentImpl
      implements FragmentBindModule_BindCommonAlertDialog.CommonAlertDialogSubcomponent {
    private CommonAlertDialogSubcomponentImpl(CommonAlertDialogSubcomponentBuilder builder) {}

    /**
     * CommonAlertDialog has an entry in the table but nothing to set.
     */
    @Override
    public void inject(CommonAlertDialog arg0) {}
  }

  private final class NewVersionDialogSubcomponentBuilder
      extends FragmentBindModule_BindNewVersionDialog.NewVersionDialogSubcomponent.Builder {
    private NewVersionDialog seedInstance;

    @Override
    public FragmentBindModule_BindNewVersionDialog.NewVersionDialogSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, NewVersionDialog.class);
      return new NewVersionDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NewVersionDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class NewVersionDialogSubcomponentImpl
      implements FragmentBindModule_BindNewVersionDialog.NewVersionDialogSubcomponent {
    private NewVersionDialogSubcomponentImpl(NewVersionDialogSubcomponentBuilder builder) {}

    /**
     * NewVersionDialog has no fields set.
     */
    @Override
    public void inject(NewVersionDialog arg0) {}
  }

  private final class DownLoadProgressDialogSubcomponentBuilder
      extends FragmentBindModule_BindDownLoadProgressDialog.DownLoadProgressDialogSubcomponent
          .Builder {
    private DownLoadProgressDialog seedInstance;

    @Override
    public FragmentBindModule_BindDownLoadProgressDialog.DownLoadProgressDialogSubcomponent
        build() {
      Preconditions.checkBuilderRequirement(seedInstance, DownLoadProgressDialog.class);
      return new DownLoadProgressDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DownLoadProgressDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DownLoadProgressDialogSubcomponentImpl
      implements FragmentBindModule_BindDownLoadProgressDialog.DownLoadProgressDialogSubcomponent {
    private DownLoadProgressDialogSubcomponentImpl(
        DownLoadProgressDialogSubcomponentBuilder builder) {}

    /**
     * DownLoadProgressDialog has no fields set. Like the other empty injectors, its builder still
     * requires a non-null seed before build succeeds.
     */
    @Override
    public void inject(DownLoadProgressDialog arg0) {}
  }

  /**
   * Collects the two modules the cached services come from. Both are required and neither has a
   * default, so a component cannot be built with only one.
   */
  public static final class Builder {
    private DBModule dBModule;

    private TimerTaskModule timerTaskModule;

    private Builder() {}

    /**
     * Checks run in field order, so when both modules are missing the error names DBModule first.
     * The component is constructed and initialized only after both checks pass.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(dBModule, DBModule.class);
      Preconditions.checkBuilderRequirement(timerTaskModule, TimerTaskModule.class);
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException. Calling it twice keeps the last module
     * given, and it returns the builder so the two setters can be chained in either order.
     */
    public Builder dBModule(DBModule dBModule) {
      this.dBModule = Preconditions.checkNotNull(dBModule);
      return this;
    }

    /**
     * Same rules as dBModule: non-null, the last value wins, and it can be chained.
     */
    public Builder timerTaskModule(TimerTaskModule timerTaskModule) {
      this.timerTaskModule = Preconditions.checkNotNull(timerTaskModule);
      return this;
    }
  }
}
