/*
 * Builds the ObjectBox store configuration for the reader's three persisted entity types. getModel
 * serialises a schema of entities and their properties into bytes. builder passes those bytes to a
 * BoxStoreBuilder and then registers the generated metadata object for each entity. The three
 * entities in the model are the same three registered in builder, so the schema bytes and the
 * runtime metadata describe the same types.
 */
package com.lordetra.reader;

import com.lordetra.reader.bean.MarkerBean_;
import com.lordetra.reader.bean.NovelInfoBean_;
import com.lordetra.reader.db.BookInfo_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
  /**
   * Returns a builder the caller still has to finish. The model bytes come first because
   * BoxStoreBuilder takes them in its constructor, and each entity() call then adds the matching
   * generated metadata.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(NovelInfoBean_.__INSTANCE);
    builder.entity(MarkerBean_.__INSTANCE);
    builder.entity(BookInfo_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The last entity id is 4, with the same uid that MarkerBean uses below; it is the highest of
    // the entity ids 3, 4 and 2 declared in this model.
    modelBuilder.lastEntityId(4, 797182726169595184L);
    // Zero matches the model as declared: no property here has an index id and no entity declares
    // relations.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);

    /* NovelInfoBean */
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NovelInfoBean");
    // Each id pairs a small sequential number with a long uid. lastPropertyId names RankIndex
    // (30), the highest property id of this entity, even though RankIndex is listed second.
    entityBuilder.id(3, 4689011761374288898L).lastPropertyId(30, 6806248012152305930L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2663683104232629380L).flags(1);
    entityBuilder.property("RankIndex", 9).id(30, 6806248012152305930L);
    entityBuilder.property("layoutType", 5).id(2, 1634074474557350481L).flags(4);
    entityBuilder.property("innerType", 5).id(3, 2572740670059255686L).flags(4);
    entityBuilder.property("BookTitle", 9).id(4, 5126734641520745017L);
    entityBuilder.property("BookId", 9).id(5, 8451369512687638149L);
    entityBuilder.property("BookName", 9).id(6, 8188250185359948251L);
    entityBuilder.property("CoverUrlM", 9).id(7, 226561104240869191L);
    entityBuilder.property("CoverUrlS", 9).id(8, 3882300463890599577L);
    entityBuilder.property("Hot", 9).id(9, 7281831158025465433L);
    entityBuilder.property("NickName", 9).id(10, 3036127704006362811L);
    entityBuilder.property("BookClassName", 9).id(11, 8826965044808964061L);
    entityBuilder.property("BookClassName0", 9).id(12, 1561891308456994784L);
    // Property id 13 does not appear in this entity, so its ids run 1 to 12 and then 14 to 30.
    entityBuilder.property("CopyrightSource", 9).id(14, 6457897816989534694L);
    entityBuilder.property("LastChapterId", 9).id(15, 54828779354426303L);
    entityBuilder.property("ChapterNo", 9).id(16, 8606136854098745852L);
    entityBuilder.property("LastReadChapterTitle", 9).id(17, 2191047279993965633L);
    entityBuilder.property("NewChapterId", 9).id(18, 2861979527626448986L);
    entityBuilder.property("NewChapterTitle", 9).id(19, 8017086850857316659L);
    entityBuilder.property("NewChapterPublishTime", 9).id(20, 6653526927921394341L);
    entityBuilder.property("TotalChapters", 9).id(21, 1459448951335494256L);
    entityBuilder.property("TotalWords", 6).id(22, 506509345404742240L).flags(4);
    entityBuilder.property("RankTagName", 9).id(23, 1811526541375096264L);
    entityBuilder.property("RankTagVal", 9).id(24, 5784511717915208119L);
    entityBuilder.property("UpdateTime", 6).id(25, 5151378312140352127L).flags(4);
    entityBuilder.property("IsAddBookSelf", 1).id(26, 1096268736718124313L).flags(4);
    entityBuilder.property("SeriesStatus", 9).id(27, 6372315764727669546L);
    entityBuilder.property("IsNew", 9).id(28, 3084902513029694986L);
    entityBuilder.property("selectState", 1).id(29, 5982784601777901028L).flags(4);
    entityBuilder.entityDone();

    /* MarkerBean */
    entityBuilder = modelBuilder.entity("MarkerBean");
    // lastPropertyId 7 is the biref property, which is both the last listed and the highest
    // property id of this entity.
    entityBuilder.id(4, 797182726169595184L).lastPropertyId(7, 1035453741299877593L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 192905737663800633L).flags(1);
    entityBuilder.property("bookId", 6).id(2, 5745190507016191869L).flags(4);
    entityBuilder.property("chapterId", 9).id(3, 8843064195112647718L);
    entityBuilder.property("chapterName", 9).id(4, 5789725969769832727L);
    entityBuilder.property("begin", 6).id(5, 4744510141371494406L).flags(4);
    entityBuilder.property("stamp", 6).id(6, 5541120050729062273L).flags(4);
    entityBuilder.property("biref", 9).id(7, 1035453741299877593L);
    entityBuilder.entityDone();

    /* BookInfo */
    entityBuilder = modelBuilder.entity("BookInfo");
    // BookInfo uses only property ids 1 to 5, 7 and 9; lastPropertyId stays 9, the id of bookName.
    entityBuilder.id(2, 8802384683097408066L).lastPropertyId(9, 6676346319946958853L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 3532547908269797942L).flags(1);
    entityBuilder.property("bookId", 6).id(2, 3658438459189532275L).flags(4);
    entityBuilder.property("chapterId", 9).id(3, 2158508587965541644L);
    entityBuilder.property("chapterNo", 9).id(4, 2841689083760696272L);
    entityBuilder.property("chapterName", 9).id(5, 8766091205159790302L);
    entityBuilder.property("begin", 6).id(7, 8788263179568501779L).flags(4);
    entityBuilder.property("bookName", 9).id(9, 6676346319946958853L);
    entityBuilder.entityDone();

    // These bytes are what builder hands to the BoxStoreBuilder constructor.
    return modelBuilder.build();
  }
}
